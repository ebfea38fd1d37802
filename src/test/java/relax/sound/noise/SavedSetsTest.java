/*
 * Covers saved sound sets from end to end. The DAO writes sets to the app's database file and
 * reads them back, and the favorites dialog lists them and stores the tapped set's id as current
 * in preferences. The save helper always adds WAVES at 80 besides the given sound, so each saved
 * set starts with two sounds.
 */
package relax.sound.noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import relax.sound.noise.db.HelperFactory;
import relax.sound.noise.db.daos.SoundSetsDao;
import relax.sound.noise.dialogs.FavoritesSoundsSetDialog;
import relax.sound.noise.enums.SoundEnum;
import relax.sound.noise.models.SoundsSetModel;
import relax.sound.noise.sharedpreferences.SharedPreferences;

public class SavedSetsTest extends AppTest {

    private static SoundsSetModel save(SoundSetsDao dao, String title, SoundEnum sound, int volume) {
        SoundsSetModel set = new SoundsSetModel(title);
        set.putSound(sound, volume);
        set.putSound(SoundEnum.WAVES, 80);
        // A fresh model must be inserted, not updated.
        assertTrue(dao.createOrUpdate(set).isCreated());
        return set;
    }

    @Test
    public void setsAreStoredUpdatedAndReadBack() {
        SoundSetsDao dao = HelperFactory.getHelper().getSoundSetsDao();
        SoundsSetModel evening = save(dao, "Evening", SoundEnum.FIRE, 30);
        save(dao, "Morning", SoundEnum.BIRD, 60);
        evening.setTitle("Late evening");
        evening.putSound(SoundEnum.WIND, 10);
        assertTrue(dao.createOrUpdate(evening).isUpdated());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("relaxSoundDB.db").exists());

        SoundsSetModel read = dao.getSoundsSet(evening.getId());
        assertEquals("Late evening", read.getTitle());
        // FIRE, WAVES and the added WIND make three, so the update wrote both the new title and
        // the new sound.
        assertEquals(3, read.getSoundIterator().size());
        assertEquals(30, read.getSoundsVolume(SoundEnum.FIRE));
        assertEquals(10, read.getSoundsVolume(SoundEnum.WIND));
        List<SoundsSetModel> all = dao.getSoundsSetModels();
        assertEquals(2, all.size());
        // Reading Morning at index 1 relies on the list coming back in the order the sets were
        // saved.
        assertEquals(60, all.get(1).getSoundsVolume(SoundEnum.BIRD));
        // An id with no row gives null rather than throwing.
        assertNull(dao.getSoundsSet(evening.getId() + 100));

        HelperFactory.releaseHelper();
        assertNull(HelperFactory.getHelper());
    }

    @Test
    public void favoritesDialogListsSetsAndStoresTheTappedOne() {
        SoundSetsDao dao = HelperFactory.getHelper().getSoundSetsDao();
        save(dao, "Evening", SoundEnum.FIRE, 30);
        SoundsSetModel morning = save(dao, "Morning", SoundEnum.BIRD, 60);
        launch();

        FavoritesSoundsSetDialog.newInstance(mActivity, dao.getSoundsSetModels());
        idle(100);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.favorites_recycler_view);
        // Both saved sets must be laid out as rows once the looper has run.
        assertEquals(2, list.getChildCount());
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favorite_set_title);
        assertEquals("Morning", second.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(morning.getId(), SharedPreferences.getCurrentSoundsSetId());
    }
}
