/*
 * ORMLite open helper for a SQLite database with one table of SoundsSetModel rows. It builds its
 * DAO lazily on first request.
 */
package relax.sound.noise.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import relax.sound.noise.db.daos.SoundSetsDao;
import relax.sound.noise.models.SoundsSetModel;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * onUpgrade is empty, so raising this number changes no tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "relaxSoundDB.db";
    private SoundSetsDao mSoundSetsDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first created; a failure is printed, not
            // rethrown, and the app goes on without the table.
            TableUtils.createTable(connectionSource, SoundsSetModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized, so callers on different threads get one shared DAO; if construction throws,
     * null is returned and the next call tries again.
     */
    public synchronized SoundSetsDao getSoundSetsDao() {
        if (mSoundSetsDao == null) {
            try {
                mSoundSetsDao = new SoundSetsDao(getConnectionSource(), SoundsSetModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSoundSetsDao;
    }
}
