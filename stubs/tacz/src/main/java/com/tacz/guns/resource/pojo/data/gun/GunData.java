// Stand-in for the TaCZ gun mod: a gun's data as the gun pack gives it.
package com.tacz.guns.resource.pojo.data.gun;

import com.tacz.guns.api.item.gun.FireMode;

import java.util.List;

public final class GunData {
    private int ammoAmount;
    private List<FireMode> fireModeSet;
    private boolean heatData;
    private boolean bolt;

    public int getAmmoAmount() {
        return ammoAmount;
    }

    public List<FireMode> getFireModeSet() {
        return fireModeSet;
    }

    public boolean hasHeatData() {
        return heatData;
    }

    /**
     * Stand-in only: a bolt-action gun chambers each round by a bolt.
     */
    public boolean needsBolt() {
        return bolt;
    }
}
