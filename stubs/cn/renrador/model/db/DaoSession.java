/*
 * Stand-in for the board SDK's database session (not served by any registry), on greenDAO 3.2.2.
 */
package cn.renrador.model.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final NoteBlockDao noteBlockDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig noteBlockDaoConfig = daoConfigMap.get(NoteBlockDao.class).clone();
        noteBlockDaoConfig.initIdentityScope(type);
        noteBlockDao = new NoteBlockDao(noteBlockDaoConfig, this);
        registerDao(NoteBlock.class, noteBlockDao);
    }

    public NoteBlockDao getNoteBlockDao() {
        return noteBlockDao;
    }
}
