/*
 * Data access for SoundsSetModel rows keyed by Long, built on ORMLite's BaseDaoImpl. Each method
 * catches any exception, prints its stack trace and returns a fallback value instead of throwing.
 */
package relax.sound.noise.db.daos;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import relax.sound.noise.models.SoundsSetModel;

public class SoundSetsDao extends BaseDaoImpl<SoundsSetModel, Long> {

    public SoundSetsDao(ConnectionSource connectionSource, Class<SoundsSetModel> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns every stored set, or null rather than an empty list when the query fails, so callers
     * must check for null.
     */
    public List<SoundsSetModel> getSoundsSetModels() {
        List<SoundsSetModel> soundsSetModels = null;
        try {
            soundsSetModels = this.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundsSetModels;
    }

    /**
     * Runs a WHERE mId = id query and returns the first match; null means either no such row or a
     * failed query, and callers can't tell which.
     */
    public SoundsSetModel getSoundsSet(long id) {
        SoundsSetModel soundsSetModel = null;
        QueryBuilder<SoundsSetModel, Long> queryBuilder = queryBuilder();
        try {
            PreparedQuery<SoundsSetModel> preparedQuery = queryBuilder
                        .where()
                        .eq("mId", id)
                        .prepare();
            soundsSetModel = queryForFirst(preparedQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundsSetModel;
    }

    /**
     * On failure this returns a status with both flags false and a changed-line count of zero,
     * instead of throwing.
     */
    @Override
    public CreateOrUpdateStatus createOrUpdate(SoundsSetModel data) {
        CreateOrUpdateStatus createOrUpdateStatus = new CreateOrUpdateStatus(false, false, 0);
        try {
            createOrUpdateStatus = super.createOrUpdate(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createOrUpdateStatus;
    }
}
