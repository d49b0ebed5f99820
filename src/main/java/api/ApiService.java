/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation at runtime from
 * the annotations, so calling a method builds a POST request rather than running code here. Form
 * methods turn each @Field argument into a name=value pair in parameter order, and each @FieldMap
 * into pairs in the map's iteration order; methods without @FormUrlEncoded send an empty body. All
 * but getOssInfoCall return an RxJava Observable, which with the RxJava2 call adapter sends
 * nothing until it is subscribed. The reply body is decoded into the declared wrapper type by
 * whatever converter the Retrofit instance was built with.
 */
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

import io.reactivex.Observable;

/**
 * Retrofit service for the app's POST endpoints. Every method except postPayRequest takes a
 * header map first. Retrofit throws IllegalArgumentException when that map is null or holds a null
 * key or value, so callers must fill it completely before the call. Paths start with "/", so they
 * resolve against the host of the base URL and drop any path the base URL carries.
 */
public interface ApiService {
    /**
     * The int gender is sent as its decimal text, so 1 becomes gender=1. A primitive can't be
     * null, so int, long and float fields are always present, while String fields are left out of
     * the body when they are null.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/zfzopg-uvnpu")
    Observable<ResultObject<List<String>>> getGenderList(@HeaderMap Map<String, String> headers, @Field("gender") int gender);

    /**
     * giveLike, giveLikeV2, giveLikeByPlaza and this method all take only plazaId and decode a
     * GiveLikeBean, but each posts to its own path. Switching a caller from one to another changes
     * only the server route, not the request or reply shape.
     */
    @FormUrlEncoded
    @POST("/c3/quvav/ipgrcp-nirvx-uwlp")
    Observable<ResultObject<GiveLikeBean>> giveLikeByPlazaV2(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * The reply uses the raw ResultObject type, so its payload has no compile-time type and
     * callers must cast whatever it holds. Retrofit converts each map value with toString and
     * URL-encodes keys and values. A null key or value in the map makes Retrofit throw
     * IllegalArgumentException while it builds the request, so nothing is sent.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/vqquf-drxxpzz")
    Observable<ResultObject> getApplyStatus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The fourteen fields go out in the order the parameters are declared. The five Strings
     * (meetCity, keyword, latitude, longitude, searchCity) are dropped when null, but the ints are
     * always sent, so passing 0 is not the same as leaving a filter out. For example, page=2 with
     * keyword null gives a body that starts page=2&gender=… and has no keyword pair at all.
     */
    @FormUrlEncoded
    @POST("/c3/trgp/uwzo")
    Observable<ResultObject<CityForestObjectBean>> getCityUsers(@HeaderMap Map<String, String> headers, @Field("page") int page, @Field("gender") int gender, @Field("meetCity") String meetCity, @Field("keyword") String keyword, @Field("type") int type, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("isOnline") int isOnline, @Field("isOrde") int isOrde, @Field("searchCity") String searchCity, @Field("isVip") int isVip, @Field("getPhoto") int getPhoto, @Field("defaultPage") int defaultPage, @Field("version") int version);

    /**
     * With no form annotation and no fields, this sends a POST with an empty body, and the headers
     * are its only per-call input.
     */
    @POST("/c3/trgp/dpo-mtvo-kzpiz")
    Observable<ResultObject<UsersBean>> getUsers(@HeaderMap Map<String, String> headers);

    /**
     * The map alone decides which keys are sent. Nothing here checks that the keys a login needs
     * are present, so a missing key reaches the server as an absent field.
     */
    @FormUrlEncoded
    @POST("/c3/urdwh/bpwewh")
    Observable<ResultObject<LoginBean>> postLoginByWechat(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * getPlayListDefault, getPlayListByFirstTab, getPlayListBySecondTab and this method take a
     * free-form map and decode the same PlayListBean, and they differ only in path. Moving a
     * caller between them needs no change to its map or reply handling.
     */
    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/ipmpwcp-uwzo")
    Observable<ResultObject<PlayListBean>> getPlayListByThirdTab(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Decoded as a ResultArray of SystemMessageAttachment. type is written before page in the body
     * because fields follow parameter order.
     */
    @FormUrlEncoded
    @POST("/c3/gzd/uwzo")
    Observable<ResultArray<SystemMessageAttachment>> getSystemMessages(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("page") int page);

    /**
     * img is dropped when null but uid, an int, is always sent, so a null img still posts a
     * request that carries only uid.
     */
    @FormUrlEncoded
    @POST("/c3/trgp/xpovwu-vqquf")
    Observable<ResultObject> postUploadPhoto(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("img") String img);

    /**
     * FavoriteBean is the reply type for many calls here, from task lookups to postCashToCoin and
     * postSearchCity, so changing that class affects how every one of them is decoded.
     */
    @FormUrlEncoded
    @POST("/c3/ovzl-dvgp/divho")
    Observable<ResultObject<FavoriteBean>> getTaskFavorite(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/nptvcwri/urd")
    Observable<ResultObject> postReportError(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The page number is passed through as given. Nothing here clamps it, so 0 or a negative page
     * reaches the server as written.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/mrwh-nwuu")
    Observable<ResultObject<CoinBillBean>> getCoinBill(@HeaderMap Map<String, String> headers, @Field("page") int page);

    @POST("/c3/urdwh/rko")
    Observable<ResultObject> getStatusResult(@HeaderMap Map<String, String> headers);

    /**
     * buid is a long here and is written with Long.toString, so a value above the int range, such
     * as 3000000000, goes out intact. getFee goes out as its int text.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/dpo-mtvo-owgpz")
    Observable<ResultObject<CheckPopupsBean>> getUserFee(@HeaderMap Map<String, String> headers, @Field("buid") long buid, @Field("getFee") int getFee);

    /**
     * The reply type is the nested GlobalBean.ShareConfigBean rather than GlobalBean itself, which
     * getUserShareConfig and getGlobalConfig decode.
     */
    @FormUrlEncoded
    @POST("/c3/vmowcwof/ztvip-rcpicwpb")
    Observable<ResultObject<GlobalBean.ShareConfigBean>> getShareConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/c3/kzpi/dpo-be-simrxp")
    Observable<ResultObject<WechatQcodeBean>> getWechatQcode(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/qknuwm-uwzo")
    Observable<ResultObject<PlayListBean>> getPlayListDefault(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/opphvdpiz/ipuwpcp")
    Observable<ResultObject> postRecordMap(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * getPlazaDetailV2 takes the same plazaId and decodes the same AppointmentInfo, but from
     * another path.
     */
    @FormUrlEncoded
    @POST("/c3/quvav/xpovwu")
    Observable<ResultObject<AppointmentInfo>> getPlazaDetail(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @POST("/c3/vmowcwof/ztvip-be-zkmmpzz")
    Observable<ResultObject<ShareRewardBean>> getShareReward(@HeaderMap Map<String, String> headers);

    /**
     * This returns a plain Call instead of Observable, so nothing is sent until the caller
     * runs execute() or enqueue(). A Call can run only once; clone() it to retry.
     */
    @POST("/c3/kzpi/rzz-dpozoz")
    Call<ResultObject<OSSInfo>> getOssInfoCall(@HeaderMap Map<String, String> headers);

    /**
     * Every order field comes from the map, so unlike postCreateOrder there is no fixed field list
     * here. The keys, their order and how their values print are set by the caller's map.
     */
    @FormUrlEncoded
    @POST("/c3/qvfgpho/fgx-rixpi")
    Observable<ResultObject<HCPayBean>> createHcPayOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * orderId is dropped when null, while uid (a long) and type (an int) are always sent, so a
     * null orderId still posts the other two.
     */
    @FormUrlEncoded
    @POST("/c3/trgp/xpovwu-qvf-urrl")
    Observable<ResultObject<DetailBean>> getOrderDetail(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type, @Field("orderId") String orderId);

    /**
     * Decodes a single PlayListBean.ListBean rather than the PlayListBean wrapper that the
     * play-list calls return.
     */
    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/mrggwo-brilz")
    Observable<ResultObject<PlayListBean.ListBean>> postSubmitTask(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/qknuwzt")
    Observable<ResultObject<FavoriteBean>> postFavoriteList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Declaring the parameter as TreeMap instead of Map makes callers pass a key-sorted map, so
     * fields go out in ascending key order: keys put as b, a, c are sent as a, b, c. A TreeMap
     * with natural ordering throws NullPointerException on a null key when put is called, before
     * any request is built.
     */
    @FormUrlEncoded
    @POST("/c3/nptvcwri/nptvcwri-zvf-tpuur")
    Observable<ResultObject> postEventDetailLog(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> params);

    @POST("/c3/durnvu/ovn")
    Observable<ResultObject<GlobalTabBean>> getGlobalTab(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ipqrio/kzpi-ipqrio")
    Observable<ResultObject> postReport(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/qknuwzt-uwzo")
    Observable<ResultObject<PlayListBean>> getPlayListBySecondTab(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/mtpml-urdwh")
    Observable<ResultObject<LoginBean>> getLoginStatus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * support is the only field. When it is null Retrofit leaves it out, and the form body is sent
     * empty.
     */
    @FormUrlEncoded
    @POST("/c3/durnvu/qrq-kq")
    Observable<ResultObject<UpdataDataBean>> getUpdataData(@HeaderMap Map<String, String> headers, @Field("support") String support);

    /**
     * postAvatar, postRegister and postVoice all post to this same path with different
     * field sets. The reply is read as LoginBean here and in postVoice, but as RegisterBean in
     * postRegister. Changing the path on one method leaves the others unchanged.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/kqxvop")
    Observable<ResultObject<LoginBean>> postAvatar(@HeaderMap Map<String, String> headers, @Field("avatar") String avatar, @Field("blurAvatar") String blurAvatar, @Field("avatarRequestId") String avatarRequestId, @Field("blurAvatarRequestId") String blurAvatarRequestId);

    @FormUrlEncoded
    @POST("/c3/vkotphowmvop/dpo-vkot-jvmpwx")
    Observable<ResultObject<AuthFaceidBean>> getAuthFaceid(@HeaderMap Map<String, String> headers, @Field("type") int type);

    @POST("/c3/kzpi/qkzt-uwzo")
    Observable<ResultArray<PushBean>> getPushList(@HeaderMap Map<String, String> headers);

    /**
     * postLoginByWechat, postLoginByAccessCode, postLoginByPassword and postLoginByMobile each
     * take a map and decode LoginBean, so they can share reply handling while posting to four
     * separate paths.
     */
    @FormUrlEncoded
    @POST("/c3/urdwh/zpmipo-jipp")
    Observable<ResultObject<LoginBean>> postLoginByAccessCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/urdwh/grnwup")
    Observable<ResultObject<LoginBean>> postLoginByPassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/zpo-vkor-ipquf")
    Observable<ResultObject> postAutoReply(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * getUserDetail, getUserDetailByUid, getOrderDetail, getMeetDetail and getDetail all decode
     * into DetailBean, from different paths and with different inputs, so a change to DetailBean
     * touches all five.
     */
    @FormUrlEncoded
    @POST("/c3/trgp/xpovwu-cwq-urrl")
    Observable<ResultObject<DetailBean>> getUserDetail(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/mtpml-yrwh")
    Observable<ResultObject<FavoriteBean>> getTaskStatus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * sort is a single String, so any ordering must already be serialized into it by the caller;
     * when it is null the field is dropped.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/qtror-zrio")
    Observable<ResultObject> postSortedList(@HeaderMap Map<String, String> headers, @Field("sort") String sort);

    /**
     * content is an int here and remarks carries the text. remarks is dropped when null, but pid,
     * content and plazaId are always sent.
     */
    @FormUrlEncoded
    @POST("/c3/ipqrio/ivxwr-ipqrio")
    Observable<ResultObject> postPlazaReport(@HeaderMap Map<String, String> headers, @Field("pid") int pid, @Field("content") int content, @Field("remarks") String remarks, @Field("plazaId") int plazaId);

    /**
     * getWallet, getWalletBase, getWalletSummary, getWalletDetail and getCoinWallet all send empty
     * bodies and decode into Wallet, and they differ only in path.
     */
    @POST("/c3/kzpi/bvuupo-gvh")
    Observable<ResultObject<Wallet>> getWallet(@HeaderMap Map<String, String> headers);

    @POST("/c3/quvav/dpo-qrqkq-mrhjwd")
    Observable<ResultObject<PlazaPopupConfigBean>> getPlazaPopupConfig(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/whcwop")
    Observable<ResultObject<FavoriteBean>> getTaskUser(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/c3/kzpi/bvuupo")
    Observable<ResultObject<Wallet>> getWalletBase(@HeaderMap Map<String, String> headers);

    /**
     * The payload is decoded straight into a Map from String to String, with no bean class between
     * the reply and the callers.
     */
    @POST("/c3/kzpi/be-qkn-simrxp")
    Observable<ResultObject<Map<String, String>>> getPeerMap(@HeaderMap Map<String, String> headers);

    /**
     * content is dropped when null, which leaves plazaId and uid. postPlazaCommentV2 sends the
     * same three fields to another path.
     */
    @FormUrlEncoded
    @POST("/c3/quvav/mrggpho")
    Observable<ResultObject<GiveLikeBean>> postPlazaComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("content") String content, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/c3/ztvip/ztvip-qirjwo-uwzo")
    Observable<ResultObject<ShareProfitListBean>> getShareProfitList(@HeaderMap Map<String, String> headers, @Field("page") int page);

    /**
     * postSendSmsCode and postSmsReset also send only mobile, each to its own path. A null mobile
     * drops the only field and sends an empty form.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/zphx-zgz")
    Observable<ResultObject> postSendCode(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile);

    /**
     * getCheckPublish posts to the same path with only a content field and reads the reply as
     * CheckPublishBean instead of DynamicTalkBean.
     */
    @FormUrlEncoded
    @POST("/c3/quvav/kzpi-xfhvgwm")
    Observable<ResultObject<DynamicTalkBean>> postDynamicTalk(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/trgp/xpovwu")
    Observable<ResultObject<DetailBean>> getMeetDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/vqquf-uwzo")
    Observable<ResultArray<ApplyListResponseBean>> getApplyList(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * The three Strings go out as mobile, smsCode and passwd in parameter order. Any that is null
     * is left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/c3/urdwh/ipzpo-qbx")
    Observable<ResultObject> resetPassword(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("passwd") String passwd);

    @POST("/c3/trgp/kzp-urmvowrh-zpvimt-qrbpi")
    Observable<ResultObject> postSearchCityState(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/ipmrggphx-kzpi")
    Observable<ResultObject<PlayRecommendUserBean>> getPlayRecommendUsers(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/nuvml-xpu")
    Observable<ResultObject> removeUser(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/c3/urdwh/zphx-zgz")
    Observable<ResultObject> postSendSmsCode(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile);

    /**
     * checkNewPasswd is sent next to newPasswd, and nothing in this declaration compares the two.
     * passwdType, an int, is always sent.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/mtvhdp-qvzzbx")
    Observable<ResultObject> postChangePassword(@HeaderMap Map<String, String> headers, @Field("passwdType") int passwdType, @Field("oldPasswd") String oldPasswd, @Field("newPasswd") String newPasswd, @Field("checkNewPasswd") String checkNewPasswd);

    /**
     * taskId is a String here, while most other id fields are ints. When it is null it is dropped,
     * leaving only getUser.
     */
    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/xpovwu")
    Observable<ResultObject<PlayListBean.ListBean>> getTaskDetail(@HeaderMap Map<String, String> headers, @Field("taskId") String taskId, @Field("getUser") int getUser);

    /**
     * This shares its path with postAvatar and postVoice, but takes a free-form map and
     * reads the reply as RegisterBean.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/kqxvop")
    Observable<ResultObject<RegisterBean>> postRegister(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/nirvx-mrggpho")
    Observable<ResultObject<GiveLikeBean>> postPlazaCommentV2(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("content") String content, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/c3/kzpi/kzpi-vqqivwzp")
    Observable<ResultObject> postUserContent(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("content") String content);

    /**
     * amount is a float, and Retrofit writes it with Float.toString. So 19.9f goes out as 19.9,
     * 20f as 20.0, and 12345678f as 1.2345678E7 in scientific notation, because Float.toString
     * switches notation at ten million. key is the only String field and is dropped when null,
     * while the five ints are always sent.
     */
    @FormUrlEncoded
    @POST("/c3/qvfgpho/zphuwh-mrwh-rixpi")
    Observable<ResultObject<ResponseOrder>> postVideoOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("plazaId") int plazaId, @Field("videoId") int videoId);

    @FormUrlEncoded
    @POST("/c3/opphvdpiz/zpoowhd")
    Observable<ResultObject> postPhotoMap(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/urdwh/zgz")
    Observable<ResultObject<LoginBean>> postLoginByMobile(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/mrggpho-zpo")
    Observable<ResultObject> postPlazaType(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("type") int type);

    @FormUrlEncoded
    @POST("/c3/kzpi/kqxvop")
    Observable<ResultObject<LoginBean>> postVoice(@HeaderMap Map<String, String> headers, @Field("voice") String voice, @Field("voice_duration") int voiceDuration);

    /**
     * The map is a TreeMap, so fields are sent sorted by key, the same way as postEventDetailLog.
     */
    @FormUrlEncoded
    @POST("/c3/nptvcwri/nptvcwri")
    Observable<ResultObject> postEventLog(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/trgp/mtvo-xpovwu")
    Observable<ResultObject<DetailBean>> getUserDetailByUid(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

    @FormUrlEncoded
    @POST("/c3/quvav/xpu")
    Observable<ResultObject> getPlazaInfo(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @POST("/c3/kzpi/nuvml-uwzo")
    Observable<ResultArray<UserInfo>> getUserList(@HeaderMap Map<String, String> headers);

    /**
     * This takes the same fields as postVideoOrder minus videoId. It uses its own path and its own
     * float-to-text rule for amount.
     */
    @FormUrlEncoded
    @POST("/c3/qvfgpho/vuwqvf-rixpi")
    Observable<ResultObject<ResponseOrder>> postCreateOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("plazaId") int plazaId);

    @POST("/c3/ovzl-dvgpz/qknuwzt-mrhjwd")
    Observable<ResultObject<PublishConfigBean>> getPublishConfig(@HeaderMap Map<String, String> headers);

    @POST("/c3/kzpi/dpo-vkor-ipquf")
    Observable<ResultObject<AutoReply>> getAutoReply(@HeaderMap Map<String, String> headers);

    /**
     * Decodes CheckPopupBean, while getUserFee decodes the similarly named CheckPopupsBean. The
     * two are separate classes, so a field added to one is not seen by the other.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/oiwddpi-qrqkq")
    Observable<ResultObject<CheckPopupBean>> getPopupCheck(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("isCheck") int isCheck);

    @FormUrlEncoded
    @POST("/c3/kzpi/jvcriwop-xpu")
    Observable<ResultObject<FavoriteBean>> getFavoriteByUid(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    @POST("/c3/kzpi/mupvi-jwip-urrl")
    Observable<ResultObject> getAccountInfo(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/quvav/nirvx-uwlp")
    Observable<ResultObject<GiveLikeBean>> giveLikeV2(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * The payload is typed as Object here, as in postApplyFreeCode and logoffAccount, so callers
     * get whatever the converter produced, with no bean shape to rely on.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/cpiwjf-jipp-mrxp")
    Observable<ResultObject<Object>> postBindInviteCode(@HeaderMap Map<String, String> headers, @Field("inviteCode") String inviteCode);

    /**
     * Decodes into the nested PlayListBean.ListBean.TaskInfoBean, so moving or renaming that inner
     * class breaks this declaration at compile time.
     */
    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/pxwo")
    Observable<ResultObject<PlayListBean.ListBean.TaskInfoBean>> getTaskInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/nirvx-mrggpho-xpu")
    Observable<ResultObject> postCommentLikeV2(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("commentId") int commentId);

    @POST("/c3/kzpi/khnwhx-kzpi-vmmrkho")
    Observable<ResultObject> getAccountCheck(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/kzpi/qiwcvmf")
    Observable<ResultObject> postPrivacy(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/quvav/mtpml-vmmrkho")
    Observable<ResultObject<CheckAccountBean>> getCheckAccountAlt(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

    /**
     * page and pageSize are ints and always sent, so a pageSize of 0 reaches the server unchanged.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/cwzwori-uwzo")
    Observable<ResultObject<VisitorBean>> getVisitors(@HeaderMap Map<String, String> headers, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * The Java parameter ltypes is sent as ltype, and the body order is page, gender,
     * meetCityName, order, ltype. Only meetCityName can be dropped, and only when it is null.
     */
    @FormUrlEncoded
    @POST("/c3/quvav/quvav-uwzo")
    Observable<ResultObject<AppointmentRespondBean>> getAppointmentList(@HeaderMap Map<String, String> headers, @Field("page") int page, @Field("gender") int gender, @Field("meetCityName") String meetCityName, @Field("order") int order, @Field("ltype") int ltypes);

    @FormUrlEncoded
    @POST("/c3/vkotphowmvop/cpiwjf-mvuunvml")
    Observable<ResultObject<AuthenticateCallbackBean>> postAuthenticateCallback(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> params);

    @POST("/c3/kzpi/ztvip-kiu")
    Observable<ResultObject<InviteUrlBean>> getInviteUrl(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/quvav/nirvx-xpovwu")
    Observable<ResultObject<AppointmentInfo>> getPlazaDetailV2(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @POST("/c3/kzpi/jvcriwop-uwzo")
    Observable<ResultArray<CityForestListBean>> getFavoriteUserList(@HeaderMap Map<String, String> headers);

    @POST("/c3/kzpi/mphopi")
    Observable<ResultObject<UserCenter>> getUserCenter(@HeaderMap Map<String, String> headers);

    @POST("/c3/kzpi/nvuvhmp")
    Observable<ResultObject<UserBalanceBean>> getUserBalance(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/otvhlz")
    Observable<ResultObject> postTaskClose(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/nptvcwri/vmowcvowrh")
    Observable<ResultObject> postUuid(@HeaderMap Map<String, String> headers, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("/c3/kzpi/mtpml-cwq-xwzmrkho-zovokz")
    Observable<ResultObject<CheckVipDiscountStatusBean>> getVipDiscountStatus(@HeaderMap Map<String, String> headers, @Field("content") String content);

    @FormUrlEncoded
    @POST("/c3/quvav/kzpi-xfhvgwm")
    Observable<ResultObject<CheckPublishBean>> getCheckPublish(@HeaderMap Map<String, String> headers, @Field("content") String content);

    @FormUrlEncoded
    @POST("/c3/quvav/ipgrcp-uwlp")
    Observable<ResultObject<GiveLikeBean>> giveLikeByPlaza(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    @FormUrlEncoded
    @POST("/c3/quvav/mrggpho-xpu")
    Observable<ResultObject> postCommentLike(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("commentId") int commentId);

    @FormUrlEncoded
    @POST("/c3/quvav/uwlp")
    Observable<ResultObject<GiveLikeBean>> giveLike(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * loginCity goes out under the key login_city. A null city drops it and leaves only gender.
     */
    @FormUrlEncoded
    @POST("/c3/xpuvf/vmmrgqvhf-mtvo")
    Observable<ResultObject> postLoginCityGender(@HeaderMap Map<String, String> headers, @Field("login_city") String loginCity, @Field("gender") int gender);

    @POST("/c3/kzpi/vxx-ztvip-hkg")
    Observable<ResultObject> postVipCheck(@HeaderMap Map<String, String> headers);

    @POST("/c3/cpizwrh/mtpml-cpizwrh")
    Observable<ResultObject<ApkVersionBean>> getApkVersion(@HeaderMap Map<String, String> headers);

    @POST("/c3/vkotphowmvop/cpiwjf-qirdipzz")
    Observable<ResultObject<VerifyProgressBean>> getVerifyProgress(@HeaderMap Map<String, String> headers);

    /**
     * Like postPayRequest, the reply is decoded directly as ReportList, with no ResultObject or
     * ResultArray wrapper around it.
     */
    @FormUrlEncoded
    @POST("/c3/ipqrio/ipqrio-uwzo")
    Observable<ReportList> getReportList(@HeaderMap Map<String, String> headers, @Field("type") int type);

    @FormUrlEncoded
    @POST("/c3/trgp/zphx-mrhovmo")
    Observable<ResultObject> postContentToUser(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("content") String content);

    @FormUrlEncoded
    @POST("/c3/ztvip/ztvip-uwzo")
    Observable<ResultObject<List<ShareListBean>>> getShareList(@HeaderMap Map<String, String> headers, @Field("page") int page);

    /**
     * uid is a long here, while postBlacklist takes an int uid. An int value widens without loss,
     * but a uid above Integer.MAX_VALUE can only go through the long-typed calls.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/zpo-xpuvf-mtvo-owqz")
    Observable<ResultObject> updateBlockUser(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type);

    @POST("/c3/vkotphowmvop/vkotphowmvop-xpovwuz")
    Observable<ResultObject<AuthenticateInfo>> getAuthenticateInfo(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/ovzl/vbvix")
    Observable<ResultObject> getBigTypeList(@HeaderMap Map<String, String> headers, @Field("bigType") int bigType, @Field("type") int type);

    @FormUrlEncoded
    @POST("/c3/wg/vqq-mvuunvml")
    Observable<ResultObject> postCallbackLog(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * postRealPhoto, postAlbumPhotos, getVipDiscountStatus and getCheckPublish each send one
     * String named content, so any structure in it must be serialized by the caller. A null
     * content sends an empty form.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/kqurvx-ipvu-qtror")
    Observable<ResultObject<UploadRealPhotoBean>> postRealPhoto(@HeaderMap Map<String, String> headers, @Field("content") String content);

    /**
     * Sends an empty body and decodes FavoriteBean, the same reply type as the map-based task and
     * favorite calls.
     */
    @POST("/c3/kzpi/nvuvhmp-zbwomt-mrwh")
    Observable<ResultObject<FavoriteBean>> postCashToCoin(@HeaderMap Map<String, String> headers);

    @POST("/c3/ovzl/uwzo")
    Observable<ResultObject<TaskListBean>> getTaskList(@HeaderMap Map<String, String> headers);

    /**
     * amount follows the float-to-text rule described at postVideoOrder, so 100f is sent as 100.0,
     * not 100.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/zphuwhnw-bwotxivb")
    Observable<ResultObject> postAmount(@HeaderMap Map<String, String> headers, @Field("amount") float amount);

    /**
     * Takes a TreeMap, so its fields go out sorted by key, and the reply payload is the untyped
     * Object.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/vqquf-jipp-mrxp")
    Observable<ResultObject<Object>> postApplyFreeCode(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/nuvml")
    Observable<ResultObject> postBlacklist(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    /**
     * img is the only field that can be dropped (when null); msgId, type and status are ints and
     * always sent.
     */
    @FormUrlEncoded
    @POST("/c3/gzd/mtvhdp")
    Observable<ResultObject> updateMessageStatus(@HeaderMap Map<String, String> headers, @Field("msgId") int msgId, @Field("type") int type, @Field("status") int status, @Field("img") String img);

    @FormUrlEncoded
    @POST("/c3/kzpi/vkor-ipquf")
    Observable<ResultObject> postCancelBlock(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/qkzt-zpo")
    Observable<ResultObject> postUpdateStatus(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("status") int status);

    @FormUrlEncoded
    @POST("/c3/nvhhpi/uwzo")
    Observable<ResultObject<BannerListBean>> getBannerList(@HeaderMap Map<String, String> headers, @Field("u") String u);

    @FormUrlEncoded
    @POST
    Observable<DomainResponse> postPayRequest(@Url String url, @Field("requestDomain") String requestDomain);

    @FormUrlEncoded
    @POST("/c3/ovzl-dvgpz/yrwh-uwzo")
    Observable<ResultObject<PlayListBean>> getPlayListByFirstTab(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/c3/kzpi/gpgnpi-mphopi")
    Observable<ResultObject<MemberPrice>> getMemberPrice(@HeaderMap Map<String, String> headers);

    /**
     * getFavoriteByUid sends the same uid field to a different path and also decodes FavoriteBean.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/jvcriwop")
    Observable<ResultObject<FavoriteBean>> getFavoriteUid(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/c3/urdwh/zphx-urdwh-mrxp")
    Observable<ResultObject> postSmsReset(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/c3/kzpi/qtror-xpu")
    Observable<ResultObject> deletePidItem(@HeaderMap Map<String, String> headers, @Field("pid") int pid);

    @FormUrlEncoded
    @POST("/c3/durnvu/vmowcp")
    Observable<ResultObject> postCheckImei(@HeaderMap Map<String, String> headers, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("/c3/trgp/vqquf-qtror")
    Observable<ResultObject<ApplyPhotoBean>> getPhotoInfo(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("photoId") int photoId);

    @POST("/c3/kzpi/whmrgp-rcpicwpb")
    Observable<ResultObject<Wallet>> getWalletSummary(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/nptvcwri/iwzl-xpcwmp")
    Observable<ResultObject> postEventInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Only type, key and payType are sent. The two Strings are dropped when null, so a null
     * payType posts just type and key.
     */
    @FormUrlEncoded
    @POST("/c3/qvfgpho/bpn-rixpi")
    Observable<ResultObject<ResponseOrder>> postPayTypeOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("payType") String payType);

    @FormUrlEncoded
    @POST("/c3/vkotphowmvop/rhpzpuj-mvuunvml")
    Observable<ResultObject> postFaceVerify(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * account, accountName and idCard are all Strings, and each one is dropped when null, so the
     * server can receive any subset of the three.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/vuwqvf-vmmrkho")
    Observable<ResultObject> submitAccountInfo(@HeaderMap Map<String, String> headers, @Field("account") String account, @Field("accountName") String accountName, @Field("idCard") String idCard);

    @FormUrlEncoded
    @POST("/c3/kzpi/ipmpwcp-jipp-mrxp")
    Observable<ResultObject<ReceiveFreeCodeBean>> getInviteCodeReceive(@HeaderMap Map<String, String> headers, @Field("inviteCode") String inviteCode);

    @FormUrlEncoded
    @POST("/c3/quvav/xfhvgwm")
    Observable<ResultObject<PublishBean>> postDynamic(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The reply is read as ResultArray, unlike the ResultObject<List> wrappers used by
     * getGenderList and getShareList.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/quvav-vuu-uwzo")
    Observable<ResultArray<AppointmentInfo>> getAppointments(@HeaderMap Map<String, String> headers, @Field("page") int page, @Field("uid") int uid, @Field("type") int type);

    @FormUrlEncoded
    @POST("/c3/kzpi/kzpi-vqqivwzp-uwzo")
    Observable<ResultObject<List<String>>> getUserContentList(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

    /**
     * getInviteConfig posts to this same path with no body and reads the reply as InviteUrlBean
     * instead of GlobalBean.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/ztvip-mrhjwd")
    Observable<ResultObject<GlobalBean>> getUserShareConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/vkotphowmvop/mrggwo-cpiwjf")
    Observable<ResultObject> postSubscribe(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/c3/kzpi/qtror-zpo")
    Observable<ResultObject> postPidSettings(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * getCheckAccountAlt takes the same uid field and reply type but posts to a different path.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/mtpml-vmmrkho")
    Observable<ResultObject<CheckAccountBean>> getCheckAccount(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

    @POST("/c3/trgp/zpuj-xpovwu")
    Observable<ResultObject<DetailBean>> getDetail(@HeaderMap Map<String, String> headers);

    @POST("/c3/qvfgpho/qvf-bvf-zbwomt")
    Observable<ResultObject<PayWaySwitchBean>> getPayWaySwitch(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/trgp/dpo-urmvowrh-zpvimt-qrbpi")
    Observable<ResultObject<FavoriteBean>> postSearchCity(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * appid is the only String among the order fields here and is dropped when null. amount
     * follows the float-to-text rule described at postVideoOrder.
     */
    @FormUrlEncoded
    @POST("/c3/qvfgpho/be-rixpi")
    Observable<ResultObject<ResponseOrder>> postOrderWithAppId(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("appid") String appid, @Field("plazaId") int plazaId);

    @POST("/c3/kzpi/ipuwpcp-be-qkn")
    Observable<ResultObject> getExtraResult(@HeaderMap Map<String, String> headers);

    /**
     * page is a String here, unlike the int page fields elsewhere, so a null page drops the only
     * field and sends an empty form.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/vmmrkho-urd-rko")
    Observable<ResultObject<Object>> logoffAccount(@HeaderMap Map<String, String> headers, @Field("page") String page);

    @POST("/c3/kzpi/mrwh-nvuvhmp")
    Observable<ResultObject<Wallet>> getCoinWallet(@HeaderMap Map<String, String> headers);

    /**
     * The reply is an untyped ResultObject, not the LoginBean that the map-based login calls
     * decode, so callers can't reuse that handling.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/nwhx-grnwup")
    Observable<ResultObject> postSmsLogin(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile, @Field("smsCode") String smsCode);

    @POST("/c3/kzpi/ztvip-mrhjwd")
    Observable<ResultObject<InviteUrlBean>> getInviteConfig(@HeaderMap Map<String, String> headers);

    /**
     * Decodes into RegisterBean, the same reply type as postRegister, but from its own path and
     * with a map body.
     */
    @FormUrlEncoded
    @POST("/c3/kzpi/mrgqupop")
    Observable<ResultObject<RegisterBean>> getNearbyUsers(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/c3/kzpi/bwotxivb-qvdp")
    Observable<ResultObject<Wallet>> getWalletDetail(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/c3/kzpi/vunkg")
    Observable<ResultObject<UserAlbumBean>> postAlbumPhotos(@HeaderMap Map<String, String> headers, @Field("content") String content);

    @POST("/c3/durnvu/whxpe")
    Observable<ResultObject<GlobalBean>> getGlobalConfig(@HeaderMap Map<String, String> headers);

    /**
     * taskId is a String, as in getTaskDetail. A null taskId drops the only field and sends an
     * empty form.
     */
    @FormUrlEncoded
    @POST("/c3/ovzl-dvgp/vbvix")
    Observable<ResultObject<FavoriteBean>> getTaskType(@HeaderMap Map<String, String> headers, @Field("taskId") String taskId);
}
