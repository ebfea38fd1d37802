/*
 * Plain JUnit tests, with no Android start-up, of SoundsSetModel's toggle, removal and volume
 * rules and of DateUtils' timer text.
 */
package relax.sound.noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import relax.sound.noise.enums.SoundEnum;
import relax.sound.noise.models.SoundsSetModel;
import relax.sound.noise.utils.DateUtils;

/**
 * The rules that the jobs rest on: the sound set's toggle, remove and volume rules, and the timer's
 * text.
 */
public class RulesTest {

    @Test
    public void soundsSetTogglesRemovesAndReportsVolumes() {
        SoundsSetModel set = new SoundsSetModel("Evening");
        assertFalse(set.isExists());
        // An absent sound reports volume 50, the same default a new tile shows on the sounds
        // screen.
        assertEquals(50, set.getSoundsVolume(SoundEnum.WIND));

        set.addOrRemoveSound(SoundEnum.WIND, 20);
        set.addOrRemoveSound(SoundEnum.BIRD, 70);
        assertTrue(set.isExists(SoundEnum.WIND));
        assertEquals(20, set.getSoundsVolume(SoundEnum.WIND));
        assertEquals(2, set.getSoundIterator().size());

        // Adding a sound already in the set removes it and ignores the new volume; removeSound
        // then reports false because nothing was there.
        set.addOrRemoveSound(SoundEnum.WIND, 90);
        assertFalse(set.isExists(SoundEnum.WIND));
        assertFalse(set.removeSound(SoundEnum.WIND));
        assertTrue(set.removeSound(SoundEnum.BIRD));
        assertFalse(set.isExists());
    }

    @Test
    public void timerTextCountsStartedSecondsAndIsEmptyAtTheEnd() {
        assertEquals("01:02:03", DateUtils.getTimerTime(3723000));
        // 17999001 ms rounds up to 18000 s, five whole hours, not 04:59:59; 1 ms shows as a full
        // second.
        assertEquals("05:00:00", DateUtils.getTimerTime(17999001));
        assertEquals("00:00:01", DateUtils.getTimerTime(1));
        assertEquals("", DateUtils.getTimerTime(0));
    }
}
