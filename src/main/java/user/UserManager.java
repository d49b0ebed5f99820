/*
 * Wraps one greenDAO session, created lazily on the first getInstance, and reads and writes the
 * tables behind the app's user data. Methods for the current user key their loads by the uid read
 * from prefs on each call, so they follow whatever uid is stored at that moment. Writes use
 * insertOrReplace, so saving an entity whose key already exists overwrites the row instead of
 * failing.
 */
package user;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.bean.BizcardReceivedTime;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.DaoMaster;
import com.landavik.lanjingyu.bean.DaoSession;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.YunInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsStore;

/**
 * The local user store over the greenDAO database: users, the logged-in user's NIM account and
 * album, the cached first page of the home list, and the peers who sent a WeChat card. The
 * logged-in user is the one whose uid is in prefs under "uid".
 */
public class UserManager {

    private static final String DB_NAME = "CityForest.db";

    /**
     * volatile so that the double-checked getInstance never hands a partly built instance to
     * another thread.
     */
    private static volatile UserManager instance;

    private final DaoSession daoSession;

    private UserManager() {
        daoSession = DaoMaster.newDevSession(App.getInstance(), DB_NAME);
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * The logged-in user, or null when none is stored.
     */
    public UserInfo getCurrentUser() {
        // When prefs holds no uid, the key 0 is loaded, which finds nothing unless a user with uid
        // 0 was saved.
        return getUserInfo(PrefsStore.getLong2("uid", 0L));
    }

    /**
     * Stores the user just logged in; its uid is already in prefs.
     */
    public void setCurrentUser(UserInfo userInfo) {
        saveUser(userInfo);
    }

    /**
     * The stored user with this uid, or null.
     */
    public UserInfo getUserInfo(long uid) {
        return daoSession.getUserInfoDao().load(uid);
    }

    public void saveUser(UserInfo userInfo) {
        // A null user is ignored, so setCurrentUser(null) leaves the stored user in place.
        if (userInfo != null) {
            daoSession.getUserInfoDao().insertOrReplace(userInfo);
        }
    }

    /**
     * Stores the logged-in user's new avatar (narrow) and blurred avatar (origin).
     */
    public void updateAvatar(String avatar, String blurAvatar) {
        // A read-modify-write on the current user that does nothing when no user is stored, so the
        // user must be saved before its avatar.
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null) {
            userInfo.setAvatar(avatar);
            userInfo.setBlurAvatar(blurAvatar);
            saveUser(userInfo);
        }
    }

    public void setYunInfo(YunInfo yunInfo) {
        if (yunInfo != null) {
            daoSession.getYunInfoDao().insertOrReplace(yunInfo);
        }
    }

    /**
     * The logged-in user's NIM account, or null.
     */
    public YunInfo getYunInfo() {
        return daoSession.getYunInfoDao().load(PrefsStore.getLong2("uid", 0L));
    }

    /**
     * Stores the album photos. With replace, the stored album becomes exactly this list;
     * otherwise these photos are added or updated and the others stay.
     */
    public void savePhotos(List<PhotoInfo> photos, boolean replace) {
        // deleteAll runs even for a null or empty list, so replace with nothing empties the album.
        if (replace) {
            daoSession.getPhotoInfoDao().deleteAll();
        }
        if (photos != null && !photos.isEmpty()) {
            // The InTx call writes the whole list in one transaction.
            daoSession.getPhotoInfoDao().insertOrReplaceInTx(photos);
        }
    }

    public List<PhotoInfo> getPhotoList() {
        return daoSession.getPhotoInfoDao().loadAll();
    }

    /**
     * Removes the photo with this id from the stored album.
     */
    public void removeById(int photoId) {
        // The int id is widened to the long key.
        daoSession.getPhotoInfoDao().deleteByKey((long) photoId);
    }

    /**
     * Replaces the cached first page of the home list.
     */
    public void cacheBanners(List<CityForestListBean> list) {
        // The old cache is cleared before the null check, so passing null just empties it.
        daoSession.getCityForestListBeanDao().deleteAll();
        if (list == null) {
            return;
        }
        // Copies are stored, since an insert writes the new row id into an entity whose id is
        // null, and the shown cards keep the server's ids.
        List<CityForestListBean> copies = new ArrayList<>();
        for (CityForestListBean b : list) {
            copies.add(new CityForestListBean(b.getId(), b.getUserInfo(), b.getHomeInfo(), b.getBannerUrl(),
                    b.getBannerType(), b.getBannerWeb(), b.getItemType(), b.getSortId(), b.getTaskGameSwitch(),
                    b.getPhotoList()));
        }
        daoSession.getCityForestListBeanDao().insertOrReplaceInTx(copies);
    }

    public List<CityForestListBean> getCachedList() {
        return daoSession.getCityForestListBeanDao().loadAll();
    }

    /**
     * Notes that a WeChat card was received from this peer.
     */
    public void addBizcardUser(long uid) {
        // Keyed by uid, so a second card from the same peer replaces the row and refreshes its
        // time rather than adding a row.
        daoSession.getBizcardReceivedTimeDao().insertOrReplace(new BizcardReceivedTime(uid, System.currentTimeMillis()));
    }

    /**
     * Whether a WeChat card from this peer is still waiting for the block update.
     */
    public boolean isBlockPending(long uid) {
        // Only whether the row exists matters; the stored time is not read here.
        return daoSession.getBizcardReceivedTimeDao().load(uid) != null;
    }

    public void clearBlockPending(long uid) {
        daoSession.getBizcardReceivedTimeDao().deleteByKey(uid);
    }

    /**
     * Wipes every stored table on logout.
     */
    public void clear() {
        daoSession.getUserInfoDao().deleteAll();
        daoSession.getYunInfoDao().deleteAll();
        daoSession.getPhotoInfoDao().deleteAll();
        daoSession.getCityForestListBeanDao().deleteAll();
        daoSession.getBizcardReceivedTimeDao().deleteAll();
        // After the tables are emptied, the session's identity cache is cleared too, so entities
        // still held in memory are not returned by later loads.
        daoSession.clear();
    }
}
