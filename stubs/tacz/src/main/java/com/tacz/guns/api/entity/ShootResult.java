// Stand-in for the TaCZ gun mod: what a shot attempt came to.
package com.tacz.guns.api.entity;

public enum ShootResult {
    SUCCESS,
    NO_AMMO,
    NEED_BOLT,
    NOT_DRAW,
    COOL_DOWN
}
