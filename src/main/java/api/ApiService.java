package api;

import com.landavik.lanjingyu.bean.ApkVersionBean;
import com.landavik.lanjingyu.bean.ApplyListResponseBean;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.AuthenticateInfo;
import com.landavik.lanjingyu.bean.AutoReply;
import com.landavik.lanjingyu.bean.CheckPopupsBean;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.CoinBillBean;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.GlobalBean;
import com.landavik.lanjingyu.bean.GlobalTabBean;
import com.landavik.lanjingyu.bean.HCPayBean;
import com.landavik.lanjingyu.bean.InviteUrlBean;
import com.landavik.lanjingyu.bean.MemberPrice;
import com.landavik.lanjingyu.bean.OSSInfo;
import com.landavik.lanjingyu.bean.PayWaySwitchBean;
import com.landavik.lanjingyu.bean.PlayListBean;
import com.landavik.lanjingyu.bean.PlayRecommendUserBean;
import com.landavik.lanjingyu.bean.PlazaPopupConfigBean;
import com.landavik.lanjingyu.bean.PublishBean;
import com.landavik.lanjingyu.bean.PublishConfigBean;
import com.landavik.lanjingyu.bean.PushBean;
import com.landavik.lanjingyu.bean.ReportList;
import com.landavik.lanjingyu.bean.ResponseOrder;
import com.landavik.lanjingyu.bean.ResultArray;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.ShareRewardBean;
import com.landavik.lanjingyu.bean.TaskListBean;
import com.landavik.lanjingyu.bean.UpdataDataBean;
import com.landavik.lanjingyu.bean.UserBalanceBean;
import com.landavik.lanjingyu.bean.UserCenter;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.UsersBean;
import com.landavik.lanjingyu.bean.VerifyProgressBean;
import com.landavik.lanjingyu.bean.VisitorBean;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.bean.WechatQcodeBean;
import com.landavik.lanjingyu.bean.respond.ApplyPhotoBean;
import com.landavik.lanjingyu.bean.respond.AppointmentRespondBean;
import com.landavik.lanjingyu.bean.respond.AuthFaceidBean;
import com.landavik.lanjingyu.bean.respond.AuthenticateCallbackBean;
import com.landavik.lanjingyu.bean.respond.BannerListBean;
import com.landavik.lanjingyu.bean.respond.CheckAccountBean;
import com.landavik.lanjingyu.bean.respond.CheckPopupBean;
import com.landavik.lanjingyu.bean.respond.CheckPublishBean;
import com.landavik.lanjingyu.bean.respond.CheckVipDiscountStatusBean;
import com.landavik.lanjingyu.bean.respond.CityForestObjectBean;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.bean.respond.DynamicTalkBean;
import com.landavik.lanjingyu.bean.respond.GiveLikeBean;
import com.landavik.lanjingyu.bean.respond.LoginBean;
import com.landavik.lanjingyu.bean.respond.ReceiveFreeCodeBean;
import com.landavik.lanjingyu.bean.respond.RegisterBean;
import com.landavik.lanjingyu.bean.respond.ShareListBean;
import com.landavik.lanjingyu.bean.respond.ShareProfitListBean;
import com.landavik.lanjingyu.bean.respond.UploadRealPhotoBean;
import com.landavik.lanjingyu.bean.respond.UserAlbumBean;
import com.landavik.lanjingyu.message.chat.attachment.SystemMessageAttachment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import network.DomainResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import reactive.ListObservable;

/**
 * Retrofit service for the app's POST endpoints. Every method except submitDomainRequest takes a
 * header map first. Retrofit throws IllegalArgumentException when that map is null or holds a null
 * key or value, so callers must fill it completely before the call. Paths start with "/", so they
 * resolve against the host of the base URL and drop any path the base URL carries.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("/c3/kzpi/zfzopg-uvnpu")
    ListObservable<ResultObject<List<String>>> fetchTagsByGender(@HeaderMap Map<String, String> headers, @Field("gender") int gender);

    @FormUrlEncoded
    @POST("/c3/quvav/ipgrcp-nirvx-uwlp")
    ListObservable<ResultObject<GiveLikeBean>> fetchPlazaLike(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @FormUrlEncoded
    @POST("/c3/kzpi/vqquf-drxxpzz")
    ListObservable<ResultObject> submitFormData(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The primitive fields are always present. meetCity, keyword, latitude, longitude and
     * searchCity are dropped when null. latitude and longitude travel as text, so the server sees
     * whatever format the caller built.
     */
    @FormUrlEncoded
    @POST("/c3/trgp/uwzo")
    ListObservable<ResultObject<CityForestObjectBean>> searchCityForest(@HeaderMap Map<String, String> headers, @Field("page") int page, @Field("gender") int gender, @Field("meetCity") String meetCity, @Field("keyword") String keyword, @Field("type") int type, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("isOnline") int isOnline, @Field("isOrde") int isOrde, @Field("searchCity") String searchCity, @Field("isVip") int isVip, @Field("getPhoto") int getPhoto, @Field("defaultPage") int defaultPage, @Field("version") int version);

    @POST("/c3/trgp/dpo-mtvo-kzpiz")
    ListObservable<ResultObject<UsersBean>> fetchUsers(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/urdwh/bpwewh")
    ListObservable<ResultObject<LoginBean>> loginWithForm(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/ipmpwcp-uwzo")
    ListObservable<ResultObject<PlayListBean>> fetchPlayList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/gzd/uwzo")
    ListObservable<ResultArray<SystemMessageAttachment>> fetchSystemMessages(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST("/c3/trgp/xpovwu-vqquf")
    ListObservable<ResultObject> uploadUserImage(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("img") String img);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgp/divho")
    ListObservable<ResultObject<FavoriteBean>> fetchFavorites(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/nptvcwri/urd")
    ListObservable<ResultObject> submitRecord(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/mrwh-nwuu")
    ListObservable<ResultObject<CoinBillBean>> fetchCoinBills(@HeaderMap Map<String, String> headers, @Field("page") int page);

    @POST("/c3/urdwh/rko")
    ListObservable<ResultObject> requestRefresh(@HeaderMap Map<String, String> headers);

    /**
     * buid is a long here but an int in the order methods. A value such as 2147483648 fits this
     * call but cannot be passed to those.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/dpo-mtvo-owgpz")
    ListObservable<ResultObject<CheckPopupsBean>> fetchCheckPopups(@HeaderMap Map<String, String> headers, @Field("buid") long buid, @Field("getFee") int getFee);

    @FormUrlEncoded
    @POST("/c3/vmowcwof/ztvip-rcpicwpb")
    ListObservable<ResultObject<GlobalBean.ShareConfigBean>> fetchShareConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/c3/kzpi/dpo-be-simrxp")
    ListObservable<ResultObject<WechatQcodeBean>> fetchWechatQrcode(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/qknuwm-uwzo")
    ListObservable<ResultObject<PlayListBean>> fetchPublicPlayList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/opphvdpiz/ipuwpcp")
    ListObservable<ResultObject> submitFormRequest(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/xpovwu")
    ListObservable<ResultObject<AppointmentInfo>> fetchAppointmentInfo(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @POST("/c3/vmowcwof/ztvip-be-zkmmpzz")
    ListObservable<ResultObject<ShareRewardBean>> fetchShareReward(@HeaderMap Map<String, String> headers);

    /**
     * This returns a plain Call instead of ListObservable, so nothing is sent until the caller
     * runs execute() or enqueue(). A Call can run only once; clone() it to retry.
     */
    @POST("/c3/kzpi/rzz-dpozoz")
    Call<ResultObject<OSSInfo>> fetchOssInfo(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/qvfgpho/fgx-rixpi")
    ListObservable<ResultObject<HCPayBean>> createHcPayment(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * orderId is dropped from the body when null, while uid and type are always sent.
     */
    @FormUrlEncoded
    @POST("/c3/trgp/xpovwu-qvf-urrl")
    ListObservable<ResultObject<DetailBean>> fetchOrderDetail(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/mrggwo-brilz")
    ListObservable<ResultObject<PlayListBean.ListBean>> fetchRecommendList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/qknuwzt")
    ListObservable<ResultObject<FavoriteBean>> publishTask(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * TreeMap writes fields in ascending key order by String.compareTo, uppercase before
     * lowercase. For example, keys "b", "a", "B" go out as B, a, b. Putting a null key into the
     * map throws NullPointerException before the request is built.
     */
    @FormUrlEncoded
    @POST("/c3/nptvcwri/nptvcwri-zvf-tpuur")
    ListObservable<ResultObject> submitSignedRecord(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> params);

    @POST("/c3/durnvu/ovn")
    ListObservable<ResultObject<GlobalTabBean>> fetchGlobalTabs(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ipqrio/kzpi-ipqrio")
    ListObservable<ResultObject> submitUserReport(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/qknuwzt-uwzo")
    ListObservable<ResultObject<PlayListBean>> fetchPlayListPage(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/mtpml-urdwh")
    ListObservable<ResultObject<LoginBean>> checkLogin(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/durnvu/qrq-kq")
    ListObservable<ResultObject<UpdataDataBean>> fetchUpdateData(@HeaderMap Map<String, String> headers, @Field("support") String support);

    /**
     * loginWithAvatar, registerAccount and uploadVoice all post to this same path with different
     * field sets. The reply is read as LoginBean here and in uploadVoice, but as RegisterBean in
     * registerAccount. Changing the path on one method leaves the others unchanged.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/kqxvop")
    ListObservable<ResultObject<LoginBean>> loginWithAvatar(@HeaderMap Map<String, String> headers, @Field("avatar") String avatar, @Field("blurAvatar") String blurAvatar, @Field("avatarRequestId") String avatarRequestId, @Field("blurAvatarRequestId") String blurAvatarRequestId);

    @FormUrlEncoded
    @POST("/c3/vkotphowmvop/dpo-vkot-jvmpwx")
    ListObservable<ResultObject<AuthFaceidBean>> fetchFaceidAuth(@HeaderMap Map<String, String> headers, @Field("type") int type);

    @POST("/c3/kzpi/qkzt-uwzo")
    ListObservable<ResultArray<PushBean>> fetchPushList(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/urdwh/zpmipo-jipp")
    ListObservable<ResultObject<LoginBean>> loginWithParams(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/urdwh/grnwup")
    ListObservable<ResultObject<LoginBean>> loginByMobile(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/zpo-vkor-ipquf")
    ListObservable<ResultObject> setAutoReply(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/trgp/xpovwu-cwq-urrl")
    ListObservable<ResultObject<DetailBean>> fetchVipDetail(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/mtpml-yrwh")
    ListObservable<ResultObject<FavoriteBean>> checkTask(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/qtror-zrio")
    ListObservable<ResultObject> updateSort(@HeaderMap Map<String, String> headers, @Field("sort") String sort);

    /**
     * content is an int in this method and is sent as decimal text. In the other methods content
     * is a String.
     */
    @FormUrlEncoded
    @POST("/c3/ipqrio/ivxwr-ipqrio")
    ListObservable<ResultObject> submitPlazaRemark(@HeaderMap Map<String, String> headers, @Field("pid") int pid, @Field("content") int content, @Field("remarks") String remarks, @Field("plazaId") int plazaId);

    @POST("/c3/kzpi/bvuupo-gvh")
    ListObservable<ResultObject<Wallet>> fetchWallet(@HeaderMap Map<String, String> headers);

    @POST("/c3/quvav/dpo-qrqkq-mrhjwd")
    ListObservable<ResultObject<PlazaPopupConfigBean>> fetchPlazaPopupConfig(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/whcwop")
    ListObservable<ResultObject<FavoriteBean>> submitTaskOption(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/c3/kzpi/bvuupo")
    ListObservable<ResultObject<Wallet>> fetchWalletInfo(@HeaderMap Map<String, String> headers);

    @POST("/c3/kzpi/be-qkn-simrxp")
    ListObservable<ResultObject<Map<String, String>>> fetchMapConfig(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/quvav/mrggpho")
    ListObservable<ResultObject<GiveLikeBean>> submitPlazaComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("content") String content, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/c3/ztvip/ztvip-qirjwo-uwzo")
    ListObservable<ResultObject<ShareProfitListBean>> fetchShareProfits(@HeaderMap Map<String, String> headers, @Field("page") int page);

    @FormUrlEncoded
    @POST("/c3/kzpi/zphx-zgz")
    ListObservable<ResultObject> sendSmsCode(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile);

    /**
     * checkPublishContent posts to the same path with only a content field and reads the reply as
     * CheckPublishBean instead of DynamicTalkBean.
     */
    @FormUrlEncoded
    @POST("/c3/quvav/kzpi-xfhvgwm")
    ListObservable<ResultObject<DynamicTalkBean>> fetchDynamicTalk(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/trgp/xpovwu")
    ListObservable<ResultObject<DetailBean>> fetchDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/vqquf-uwzo")
    ListObservable<ResultArray<ApplyListResponseBean>> fetchApplyList(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * A null mobile, smsCode or passwd is left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/c3/urdwh/ipzpo-qbx")
    ListObservable<ResultObject> resetPassword(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("passwd") String passwd);

    @POST("/c3/trgp/kzp-urmvowrh-zpvimt-qrbpi")
    ListObservable<ResultObject> requestSearchUse(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/ipmrggphx-kzpi")
    ListObservable<ResultObject<PlayRecommendUserBean>> fetchRecommendUsers(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/nuvml-xpu")
    ListObservable<ResultObject> removeListedUser(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/c3/urdwh/zphx-zgz")
    ListObservable<ResultObject> sendLoginCode(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile);

    /**
     * passwdType is always sent. Any of the three password Strings is dropped when null.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/mtvhdp-qvzzbx")
    ListObservable<ResultObject> changePassword(@HeaderMap Map<String, String> headers, @Field("passwdType") int passwdType, @Field("oldPasswd") String oldPasswd, @Field("newPasswd") String newPasswd, @Field("checkNewPasswd") String checkNewPasswd);

    /**
     * taskId is a String here, so a null id drops the field while getUser is still sent.
     */
    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/xpovwu")
    ListObservable<ResultObject<PlayListBean.ListBean>> fetchTaskDetail(@HeaderMap Map<String, String> headers, @Field("taskId") String taskId, @Field("getUser") int getUser);

    /**
     * This shares its path with loginWithAvatar and uploadVoice, but takes a free-form map and
     * reads the reply as RegisterBean.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/kqxvop")
    ListObservable<ResultObject<RegisterBean>> registerAccount(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/nirvx-mrggpho")
    ListObservable<ResultObject<GiveLikeBean>> submitSecondaryComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("content") String content, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/c3/kzpi/kzpi-vqqivwzp")
    ListObservable<ResultObject> sendMessage(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("content") String content);

    /**
     * amount is sent as String.valueOf(float): 9.9f goes as "9.9" and 100f as "100.0". From 1.0E7
     * up the text switches to scientific form, and 16777217f is already stored as 1.6777216E7. The
     * same applies to every float amount in this interface.
     */
    @FormUrlEncoded
    @POST("/c3/qvfgpho/zphuwh-mrwh-rixpi")
    ListObservable<ResultObject<ResponseOrder>> createOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("plazaId") int plazaId, @Field("videoId") int videoId);

    @FormUrlEncoded
    @POST("/c3/opphvdpiz/zpoowhd")
    ListObservable<ResultObject> submitSettingRequest(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/urdwh/zgz")
    ListObservable<ResultObject<LoginBean>> loginBySmsCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/mrggpho-zpo")
    ListObservable<ResultObject> updatePlazaType(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("type") int type);

    /**
     * voiceDuration goes on the wire as "voice_duration". The field name comes from the
     * annotation, not the Java parameter.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/kqxvop")
    ListObservable<ResultObject<LoginBean>> uploadVoice(@HeaderMap Map<String, String> headers, @Field("voice") String voice, @Field("voice_duration") int voiceDuration);

    /**
     * The map is a TreeMap, so fields are sent sorted by key, the same way as submitSignedRecord.
     */
    @FormUrlEncoded
    @POST("/c3/nptvcwri/nptvcwri")
    ListObservable<ResultObject> submitSortedRecord(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/trgp/mtvo-xpovwu")
    ListObservable<ResultObject<DetailBean>> fetchUserDetail(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

    @FormUrlEncoded
    @POST("/c3/quvav/xpu")
    ListObservable<ResultObject> cancelPlaza(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @POST("/c3/kzpi/nuvml-uwzo")
    ListObservable<ResultArray<UserInfo>> fetchUserList(@HeaderMap Map<String, String> headers);

    /**
     * This takes the same fields as createOrder minus videoId. It uses its own path and its own
     * float-to-text rule for amount.
     */
    @FormUrlEncoded
    @POST("/c3/qvfgpho/vuwqvf-rixpi")
    ListObservable<ResultObject<ResponseOrder>> createPaymentOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("plazaId") int plazaId);

    @POST("/c3/ovzl-dvgpz/qknuwzt-mrhjwd")
    ListObservable<ResultObject<PublishConfigBean>> fetchPublishConfig(@HeaderMap Map<String, String> headers);

    @POST("/c3/kzpi/dpo-vkor-ipquf")
    ListObservable<ResultObject<AutoReply>> fetchAutoReply(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/kzpi/oiwddpi-qrqkq")
    ListObservable<ResultObject<CheckPopupBean>> checkPopup(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("isCheck") int isCheck);

    @FormUrlEncoded
    @POST("/c3/kzpi/jvcriwop-xpu")
    ListObservable<ResultObject<FavoriteBean>> removeFavorite(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    @POST("/c3/kzpi/mupvi-jwip-urrl")
    ListObservable<ResultObject> requestFlagReset(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/quvav/nirvx-uwlp")
    ListObservable<ResultObject<GiveLikeBean>> likeSecondaryPlaza(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @FormUrlEncoded
    @POST("/c3/kzpi/cpiwjf-jipp-mrxp")
    ListObservable<ResultObject<Object>> bindInviteCode(@HeaderMap Map<String, String> headers, @Field("inviteCode") String inviteCode);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/pxwo")
    ListObservable<ResultObject<PlayListBean.ListBean.TaskInfoBean>> fetchTaskInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/nirvx-mrggpho-xpu")
    ListObservable<ResultObject> deletePlazaComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("commentId") int commentId);

    @POST("/c3/kzpi/khnwhx-kzpi-vmmrkho")
    ListObservable<ResultObject> resetUserAccount(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/kzpi/qiwcvmf")
    ListObservable<ResultObject> submitUserSettings(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/mtpml-vmmrkho")
    ListObservable<ResultObject<CheckAccountBean>> checkAccount(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

    @FormUrlEncoded
    @POST("/c3/kzpi/cwzwori-uwzo")
    ListObservable<ResultObject<VisitorBean>> fetchVisitors(@HeaderMap Map<String, String> headers, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * The Java parameter ltypes is sent as "ltype", and meetCityName is dropped when null.
     */
    @FormUrlEncoded
    @POST("/c3/quvav/quvav-uwzo")
    ListObservable<ResultObject<AppointmentRespondBean>> fetchAppointments(@HeaderMap Map<String, String> headers, @Field("page") int page, @Field("gender") int gender, @Field("meetCityName") String meetCityName, @Field("order") int order, @Field("ltype") int ltypes);

    /**
     * The TreeMap fixes the field order by ascending key, as in the other TreeMap methods.
     */
    @FormUrlEncoded
    @POST("/c3/vkotphowmvop/cpiwjf-mvuunvml")
    ListObservable<ResultObject<AuthenticateCallbackBean>> submitAuthCallback(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> params);

    @POST("/c3/kzpi/ztvip-kiu")
    ListObservable<ResultObject<InviteUrlBean>> fetchInviteUrl(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/quvav/nirvx-xpovwu")
    ListObservable<ResultObject<AppointmentInfo>> fetchSecondaryAppointment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @POST("/c3/kzpi/jvcriwop-uwzo")
    ListObservable<ResultArray<CityForestListBean>> fetchCityForestList(@HeaderMap Map<String, String> headers);

    @POST("/c3/kzpi/mphopi")
    ListObservable<ResultObject<UserCenter>> fetchUserCenter(@HeaderMap Map<String, String> headers);

    @POST("/c3/kzpi/nvuvhmp")
    ListObservable<ResultObject<UserBalanceBean>> fetchUserBalance(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/otvhlz")
    ListObservable<ResultObject> submitTaskAction(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/nptvcwri/vmowcvowrh")
    ListObservable<ResultObject> registerDevice(@HeaderMap Map<String, String> headers, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("/c3/kzpi/mtpml-cwq-xwzmrkho-zovokz")
    ListObservable<ResultObject<CheckVipDiscountStatusBean>> checkVipDiscount(@HeaderMap Map<String, String> headers, @Field("content") String content);

    @FormUrlEncoded
    @POST("/c3/quvav/kzpi-xfhvgwm")
    ListObservable<ResultObject<CheckPublishBean>> checkPublishContent(@HeaderMap Map<String, String> headers, @Field("content") String content);

    @FormUrlEncoded
    @POST("/c3/quvav/ipgrcp-uwlp")
    ListObservable<ResultObject<GiveLikeBean>> revokePlazaLike(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @FormUrlEncoded
    @POST("/c3/quvav/mrggpho-xpu")
    ListObservable<ResultObject> removeComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("commentId") int commentId);

    @FormUrlEncoded
    @POST("/c3/quvav/uwlp")
    ListObservable<ResultObject<GiveLikeBean>> likePlaza(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * loginCity is sent under the name "login_city". It is omitted when null, while gender is
     * always sent.
     */
    @FormUrlEncoded
    @POST("/c3/xpuvf/vmmrgqvhf-mtvo")
    ListObservable<ResultObject> updateLoginCity(@HeaderMap Map<String, String> headers, @Field("login_city") String loginCity, @Field("gender") int gender);

    @POST("/c3/kzpi/vxx-ztvip-hkg")
    ListObservable<ResultObject> requestShareCount(@HeaderMap Map<String, String> headers);

    @POST("/c3/cpizwrh/mtpml-cpizwrh")
    ListObservable<ResultObject<ApkVersionBean>> fetchApkVersion(@HeaderMap Map<String, String> headers);

    @POST("/c3/vkotphowmvop/cpiwjf-qirdipzz")
    ListObservable<ResultObject<VerifyProgressBean>> fetchVerifyProgress(@HeaderMap Map<String, String> headers);

    /**
     * The body is parsed straight into ReportList rather than a ResultObject or ResultArray
     * wrapper.
     */
    @FormUrlEncoded
    @POST("/c3/ipqrio/ipqrio-uwzo")
    ListObservable<ReportList> fetchReportList(@HeaderMap Map<String, String> headers, @Field("type") int type);

    @FormUrlEncoded
    @POST("/c3/trgp/zphx-mrhovmo")
    ListObservable<ResultObject> sendRemark(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("content") String content);

    @FormUrlEncoded
    @POST("/c3/ztvip/ztvip-uwzo")
    ListObservable<ResultObject<List<ShareListBean>>> fetchShareList(@HeaderMap Map<String, String> headers, @Field("page") int page);

    @FormUrlEncoded
    @POST("/c3/kzpi/zpo-xpuvf-mtvo-owqz")
    ListObservable<ResultObject> setUserType(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type);

    @POST("/c3/vkotphowmvop/vkotphowmvop-xpovwuz")
    ListObservable<ResultObject<AuthenticateInfo>> fetchAuthenticateInfo(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl/vbvix")
    ListObservable<ResultObject> submitTaskByType(@HeaderMap Map<String, String> headers, @Field("bigType") int bigType, @Field("type") int type);

    @FormUrlEncoded
    @POST("/c3/wg/vqq-mvuunvml")
    ListObservable<ResultObject> submitAppCallback(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/kqurvx-ipvu-qtror")
    ListObservable<ResultObject<UploadRealPhotoBean>> uploadRealPhoto(@HeaderMap Map<String, String> headers, @Field("content") String content);

    @POST("/c3/kzpi/nvuvhmp-zbwomt-mrwh")
    ListObservable<ResultObject<FavoriteBean>> fetchBalanceStatus(@HeaderMap Map<String, String> headers);

    @POST("/c3/ovzl/uwzo")
    ListObservable<ResultObject<TaskListBean>> fetchTaskList(@HeaderMap Map<String, String> headers);

    /**
     * amount follows the same float-to-text rule as the order methods, e.g. 50f is sent as "50.0".
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/zphuwhnw-bwotxivb")
    ListObservable<ResultObject> withdrawAmount(@HeaderMap Map<String, String> headers, @Field("amount") float amount);

    /**
     * The TreeMap gives this request a fixed ascending key order.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/vqquf-jipp-mrxp")
    ListObservable<ResultObject<Object>> applyFreeCode(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/nuvml")
    ListObservable<ResultObject> addListedUser(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/c3/gzd/mtvhdp")
    ListObservable<ResultObject> updateMessageStatus(@HeaderMap Map<String, String> headers, @Field("msgId") int msgId, @Field("type") int type, @Field("status") int status, @Field("img") String img);

    @FormUrlEncoded
    @POST("/c3/kzpi/vkor-ipquf")
    ListObservable<ResultObject> saveAutoReply(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/qkzt-zpo")
    ListObservable<ResultObject> updateStatus(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("status") int status);

    @FormUrlEncoded
    @POST("/c3/nvhhpi/uwzo")
    ListObservable<ResultObject<BannerListBean>> fetchBannerList(@HeaderMap Map<String, String> headers, @Field("u") String u);

    @FormUrlEncoded
    @POST
    ListObservable<DomainResponse> submitDomainRequest(@Url String url, @Field("requestDomain") String requestDomain);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/yrwh-uwzo")
    ListObservable<ResultObject<PlayListBean>> fetchOtherPlayList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/c3/kzpi/gpgnpi-mphopi")
    ListObservable<ResultObject<MemberPrice>> fetchMemberPrice(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/kzpi/jvcriwop")
    ListObservable<ResultObject<FavoriteBean>> fetchFavoritesByUid(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/c3/urdwh/zphx-urdwh-mrxp")
    ListObservable<ResultObject> bindMobile(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/c3/kzpi/qtror-xpu")
    ListObservable<ResultObject> deletePhoto(@HeaderMap Map<String, String> headers, @Field("pid") int pid);

    @FormUrlEncoded
    @POST("/c3/durnvu/vmowcp")
    ListObservable<ResultObject> reportImei(@HeaderMap Map<String, String> headers, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("/c3/trgp/vqquf-qtror")
    ListObservable<ResultObject<ApplyPhotoBean>> fetchApplyPhoto(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("photoId") int photoId);

    @POST("/c3/kzpi/whmrgp-rcpicwpb")
    ListObservable<ResultObject<Wallet>> fetchWalletOverview(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/nptvcwri/iwzl-xpcwmp")
    ListObservable<ResultObject> submitDeviceRecord(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * payType is a String and is dropped when null. type is always sent.
     */
    @FormUrlEncoded
    @POST("/c3/qvfgpho/bpn-rixpi")
    ListObservable<ResultObject<ResponseOrder>> createPayTypeOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("payType") String payType);

    @FormUrlEncoded
    @POST("/c3/vkotphowmvop/rhpzpuj-mvuunvml")
    ListObservable<ResultObject> submitAuthResult(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/vuwqvf-vmmrkho")
    ListObservable<ResultObject> submitWithdrawAccount(@HeaderMap Map<String, String> headers, @Field("account") String account, @Field("accountName") String accountName, @Field("idCard") String idCard);

    @FormUrlEncoded
    @POST("/c3/kzpi/ipmpwcp-jipp-mrxp")
    ListObservable<ResultObject<ReceiveFreeCodeBean>> receiveFreeCode(@HeaderMap Map<String, String> headers, @Field("inviteCode") String inviteCode);

    @FormUrlEncoded
    @POST("/c3/quvav/xfhvgwm")
    ListObservable<ResultObject<PublishBean>> submitPublish(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The reply is read as ResultArray, unlike the ResultObject<List> wrappers used by
     * fetchTagsByGender and fetchShareList.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/quvav-vuu-uwzo")
    ListObservable<ResultArray<AppointmentInfo>> fetchUserAppointments(@HeaderMap Map<String, String> headers, @Field("page") int page, @Field("uid") int uid, @Field("type") int type);

    @FormUrlEncoded
    @POST("/c3/kzpi/kzpi-vqqivwzp-uwzo")
    ListObservable<ResultObject<List<String>>> fetchUidTags(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

    /**
     * fetchInviteUrlAlt posts to this same path with no body and reads the reply as InviteUrlBean
     * instead of GlobalBean.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/ztvip-mrhjwd")
    ListObservable<ResultObject<GlobalBean>> fetchGlobalConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/vkotphowmvop/mrggwo-cpiwjf")
    ListObservable<ResultObject> submitAuthVerify(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/qtror-zpo")
    ListObservable<ResultObject> setPhoto(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * checkAccount takes the same uid field and reply type but posts to a different path.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/mtpml-vmmrkho")
    ListObservable<ResultObject<CheckAccountBean>> checkUserAccount(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

    @POST("/c3/trgp/zpuj-xpovwu")
    ListObservable<ResultObject<DetailBean>> fetchOwnDetail(@HeaderMap Map<String, String> headers);

    @POST("/c3/qvfgpho/qvf-bvf-zbwomt")
    ListObservable<ResultObject<PayWaySwitchBean>> fetchPayWaySwitch(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/trgp/dpo-urmvowrh-zpvimt-qrbpi")
    ListObservable<ResultObject<FavoriteBean>> fetchSearchStatus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * appid is the only String among the order fields here and is dropped when null. amount
     * follows the float-to-text rule described at createOrder.
     */
    @FormUrlEncoded
    @POST("/c3/qvfgpho/be-rixpi")
    ListObservable<ResultObject<ResponseOrder>> createAppOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("appid") String appid, @Field("plazaId") int plazaId);

    @POST("/c3/kzpi/ipuwpcp-be-qkn")
    ListObservable<ResultObject> resetWechatBinding(@HeaderMap Map<String, String> headers);

    /**
     * page is a String here, unlike the int page fields elsewhere, so a null page drops the field.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/vmmrkho-urd-rko")
    ListObservable<ResultObject<Object>> fetchAccountPage(@HeaderMap Map<String, String> headers, @Field("page") String page);

    @POST("/c3/kzpi/mrwh-nvuvhmp")
    ListObservable<ResultObject<Wallet>> fetchCoinWallet(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/kzpi/nwhx-grnwup")
    ListObservable<ResultObject> verifySmsCode(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile, @Field("smsCode") String smsCode);

    @POST("/c3/kzpi/ztvip-mrhjwd")
    ListObservable<ResultObject<InviteUrlBean>> fetchInviteUrlAlt(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/kzpi/mrgqupop")
    ListObservable<ResultObject<RegisterBean>> completeRegistration(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/c3/kzpi/bwotxivb-qvdp")
    ListObservable<ResultObject<Wallet>> fetchWithdrawWallet(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/kzpi/vunkg")
    ListObservable<ResultObject<UserAlbumBean>> fetchUserAlbum(@HeaderMap Map<String, String> headers, @Field("content") String content);

    @POST("/c3/durnvu/whxpe")
    ListObservable<ResultObject<GlobalBean>> fetchGlobalData(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgp/vbvix")
    ListObservable<ResultObject<FavoriteBean>> submitTaskById(@HeaderMap Map<String, String> headers, @Field("taskId") String taskId);
}
