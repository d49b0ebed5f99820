/*
 * Holds one live DAO per entity, all sharing a single database and identity-scope type. The
 * constructor copies each DaoConfig from the master's map, gives each copy its own identity scope,
 * builds the DAO on it, and registers the DAO under its entity class for the session's generic
 * calls. clear empties every scope, and the getters return the DAO instances created once in the
 * constructor.
 */
package com.landavik.lanjingyu.bean;

import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.AbstractDao;

public class DaoSession extends AbstractDaoSession {

    /**
     * These per-session configs own the identity scopes that clear empties.
     */
    private final DaoConfig bizcardReceivedTimeDaoConfig;
    private final DaoConfig cityForestListBeanDaoConfig;
    private final DaoConfig photoInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig yunInfoDaoConfig;

    private final BizcardReceivedTimeDao bizcardReceivedTimeDao;
    private final CityForestListBeanDao cityForestListBeanDao;
    private final PhotoInfoDao photoInfoDao;
    private final UserInfoDao userInfoDao;
    private final YunInfoDao yunInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the master's shared config map free of session state, so two sessions
        // never share cached entities.
        bizcardReceivedTimeDaoConfig = daoConfigMap.get(BizcardReceivedTimeDao.class).clone();
        bizcardReceivedTimeDaoConfig.initIdentityScope(type);

        cityForestListBeanDaoConfig = daoConfigMap.get(CityForestListBeanDao.class).clone();
        cityForestListBeanDaoConfig.initIdentityScope(type);

        photoInfoDaoConfig = daoConfigMap.get(PhotoInfoDao.class).clone();
        photoInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        yunInfoDaoConfig = daoConfigMap.get(YunInfoDao.class).clone();
        yunInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have scopes, because each DAO takes its
        // config and this session as constructor arguments.
        bizcardReceivedTimeDao = new BizcardReceivedTimeDao(bizcardReceivedTimeDaoConfig, this);
        cityForestListBeanDao = new CityForestListBeanDao(cityForestListBeanDaoConfig, this);
        photoInfoDao = new PhotoInfoDao(photoInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        yunInfoDao = new YunInfoDao(yunInfoDaoConfig, this);

        // registerDao maps each entity class to its DAO, so session-level calls such as
        // insert(entity) can find the right DAO from the object's class.
        registerDao(BizcardReceivedTime.class, bizcardReceivedTimeDao);
        registerDao(CityForestListBean.class, cityForestListBeanDao);
        registerDao(PhotoInfo.class, photoInfoDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(YunInfo.class, yunInfoDao);
    }
    
    /**
     * Dropping the cached instances makes later loads read fresh objects from the database.
     * References already handed out are not changed.
     */
    public void clear() {
        bizcardReceivedTimeDaoConfig.clearIdentityScope();
        cityForestListBeanDaoConfig.clearIdentityScope();
        photoInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        yunInfoDaoConfig.clearIdentityScope();
    }

    public BizcardReceivedTimeDao getBizcardReceivedTimeDao() {
        return bizcardReceivedTimeDao;
    }

    public CityForestListBeanDao getCityForestListBeanDao() {
        return cityForestListBeanDao;
    }

    public PhotoInfoDao getPhotoInfoDao() {
        return photoInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public YunInfoDao getYunInfoDao() {
        return yunInfoDao;
    }

}
