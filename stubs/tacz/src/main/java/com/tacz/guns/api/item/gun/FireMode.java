// Stand-in for the TaCZ gun mod.
package com.tacz.guns.api.item.gun;

public enum FireMode {
    AUTO,
    SEMI,
    BURST
}
