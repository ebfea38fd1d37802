/*
 * Lists each available sound with its asset file name and three drawable resource ids (off icon,
 * on icon and vector icon), which the constructor stores and the getters expose.
 */
package relax.sound.noise.enums;

import relax.sound.noise.R;

public enum SoundEnum {
    /**
     * Declaration order sets each ordinal, and SoundsSetModel uses the ordinal as its map key, so
     * new constants belong at the end to keep saved sets valid.
     */
    FIRE("fire.mp3", R.drawable.fire_off, R.drawable.fire_on, R.drawable.ic_campfire),
    NIGHT("night.mp3", R.drawable.night_off, R.drawable.night_on, R.drawable.ic_night),
    WAVES("sea.mp3", R.drawable.waves_off, R.drawable.waves_on, R.drawable.ic_waves),
    WIND("wind.mp3", R.drawable.wind_off, R.drawable.wind_on, R.drawable.ic_wind),
    LIGHTNING("thunder.mp3", R.drawable.lightning_off, R.drawable.lightning_on, R.drawable.ic_flash),
    FOLIAGE("foliage.mp3", R.drawable.foliage_off, R.drawable.foliage_on, R.drawable.ic_foliage),
    ROAD("traffic.mp3", R.drawable.road_off, R.drawable.road_on, R.drawable.ic_road),
    BIRD("birds.mp3", R.drawable.bird_off, R.drawable.bird_on, R.drawable.ic_bird);


    private int mIconOffResourceId;
    private int mIconOnResourceId;
    private int mIconVectorResourceId;
    private String mAssetSoundName;

    /**
     * Arguments come in the order asset name, off, on, vector, which differs from the order the
     * fields are declared in.
     */
    SoundEnum(String assetSoundName, int iconOffResourceId, int iconOnResourceId, int iconVectorResourceId) {
        mAssetSoundName = assetSoundName;
        mIconOffResourceId = iconOffResourceId;
        mIconOnResourceId = iconOnResourceId;
        mIconVectorResourceId = iconVectorResourceId;
    }

    public String getAssetSoundName() {
        return mAssetSoundName;
    }

    public int getIconOffResourceId() {
        return mIconOffResourceId;
    }

    public int getIconOnResourceId() {
        return mIconOnResourceId;
    }

    public int getIconVectorResourceId() {
        return mIconVectorResourceId;
    }
}
