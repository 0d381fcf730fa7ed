package com.elriren.a1986.camera.ads.omoshiroilib.filter.effect;

/** The entries of the photo filter strip, one for each FilterEffect and in its order. */
public enum EffectType {
    /**
     * Keep these in the order of FilterEffect's constants when adding or moving one.
     */
    NONE, BROOKLYN, CLEAN, URBAN, SUNNY_FILTER, SUNSET2, FRESH, PAST_TIME_FILTER, BLACK_WHITE_FILTER,
    LOLITA, FREUD, MX_PRO_FILTER, MULTIPLY_FILTER, MOON_LIGHT_FILTER
}
