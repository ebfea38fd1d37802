/*
 * Holds one named set of sounds for ORMLite storage, mapping each SoundEnum ordinal to its volume.
 * Callers toggle sounds with addOrRemoveSound, read volumes with a default of 50, and iterate the
 * entries. Several readers recreate the map when it is null.
 */
package relax.sound.noise.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import relax.sound.noise.enums.SoundEnum;

@DatabaseTable(tableName = "soundsSetsTable")
public class SoundsSetModel {
    /**
     * Assigned by ORMLite when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    private long mId;

    @DatabaseField
    private String mTitle;

    /**
     * Stored as one serialized value with SoundEnum ordinals as keys, so reordering SoundEnum
     * constants remaps saved sets.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<Integer, Integer> mSoundVolumeMap;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public SoundsSetModel() {
       mSoundVolumeMap = new HashMap<>();
    }

    public SoundsSetModel(String title) {
        mTitle = title;
        mSoundVolumeMap = new HashMap<>();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
       mTitle = title;
    }

    public boolean removeSound(SoundEnum soundEnum) {

        boolean isExists = isExists(soundEnum);
        if (mSoundVolumeMap != null) {
            if (isExists) {
                mSoundVolumeMap.remove(soundEnum.ordinal());
            }
        } else {
            mSoundVolumeMap = new HashMap<>();
        }
        return isExists;
    }

    public void putSound(SoundEnum soundEnum, int volume) {
        mSoundVolumeMap.put(soundEnum.ordinal(), volume);
    }

    public boolean isExists(SoundEnum soundEnum) {
        return mSoundVolumeMap != null && mSoundVolumeMap.containsKey(soundEnum.ordinal());
    }

    public void addOrRemoveSound(SoundEnum soundEnum, int volume) {
        // Toggles: removeSound returns true when the sound was present. An existing FIRE is
        // therefore removed and the volume argument ignored, while an absent FIRE is put at that
        // volume.
        if(!removeSound(soundEnum)) {
            putSound(soundEnum, volume);
        }
    }

    public int getSoundsVolume(SoundEnum soundEnum) {
        // Default returned for a sound not in the set.
        int result = 50;
        if (mSoundVolumeMap != null) {
            if (isExists(soundEnum)) {
                result = mSoundVolumeMap.get(soundEnum.ordinal());
            }
        } else {
            mSoundVolumeMap = new HashMap<>();
        }


        return result;
    }

    public boolean isExists() {
        return mSoundVolumeMap != null && !mSoundVolumeMap.isEmpty();
    }

    public Set<Map.Entry<Integer, Integer>> getSoundIterator() {
        // Returns null when the map was null but replaces it with an empty map, so a later call
        // returns an empty set.
        Set<Map.Entry<Integer, Integer>> result = null;
        if (mSoundVolumeMap!= null) {
            result = mSoundVolumeMap.entrySet();
        } else {
            mSoundVolumeMap = new HashMap<>();
        }
        return result;
    }

    public long getId() {
        return mId;
    }
}
