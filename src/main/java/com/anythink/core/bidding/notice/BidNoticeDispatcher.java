/*
 * Sends the results of a bid response to its bidder. On a win, notifyBidWin fills the win notice
 * URL and calls the response's ATBiddingNotice. On a loss, dispatchBidResult works out a loss
 * price and reason, calls the ATBiddingNotice and requests the loss URL. On display,
 * notifyBidDisplay requests a display or click-track URL. Prices are multiplied by rawPrice when
 * it is positive and then formatted by NoticeUrlBuilder. notifyBidWin needs attachNetworkInfo to
 * have set response.offerInfo first. Both the win and loss paths stop when tryMarkNotified()
 * returns true.
 */
package com.anythink.core.bidding.notice;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.BaseAd;
import com.anythink.core.bidding.BidCacheManager;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.entity.AdCacheManager;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.log.EventLogger;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.BidInfo;
import com.anythink.core.common.model.BidResponse;
import com.anythink.core.common.model.OfferInfo;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.common.model.TrackingInfo;
import com.anythink.core.common.net.CallbackRequest;
import com.anythink.core.common.net.LoadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价通知分发器
 * <p>
 * 负责处理竞价成功、失败的通知逻辑，包括不同平台的竞价通知机制实现
 */
public class BidNoticeDispatcher {

    // 竞价结果代码
    public static final int LOSS_REASON_CODE = 1;    // 竞价失败
    public static final int WIN_REASON_CODE = 2;     // 竞价成功
    public static final int DEFAULT_REASON_CODE = 3; // 默认原因

    // 宏定义常量
    public static final String PRICE_MACRO = StringDecoder.decodeString("");
    public static final String RESULT_MACRO = StringDecoder.decodeString("");
    public static final String CURRENCY_MACRO = StringDecoder.decodeString("");
    public static final String LOSS_URL_MACRO = StringDecoder.decodeString("");
    public static final String REASON_MACRO = StringDecoder.decodeString("");
    public static final String TAG;

    static {
        TAG = "";
    }

    /**
     * 通知竞价结果
     *
     * @param unit         广告单元
     * @param isSuccessful 是否竞价成功
     */
    public static void notifyBidResult(AdItem unit, boolean isSuccessful) {
        // Everything runs inside a catch of Throwable, so a null adapter, unit group or tracking
        // info ends the call quietly and no notice is sent.
        try {
            OfferItem offerInfo = unit.getAdapter().getUnitGroupInfo();
            TrackingInfo extraInfo = unit.getTrackingInfo();

            BidResponse bidResponse = offerInfo.getAdSource();
            if (bidResponse != null) {
                // The values 2 and 1 match WIN_REASON_CODE and LOSS_REASON_CODE, and passing true
                // makes dispatchBidResult record the response in BidCacheManager.
                BidInfo bidInfo = new BidInfo(isSuccessful ? 2 : 1, offerInfo.isSpecialType(), extraInfo);
                dispatchBidResult(bidResponse, bidInfo, true);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 默认竞价失败通知
     *
     * @param unit 广告单元item
     */
    public static void notifyBidResultDefault(AdItem unit) {
        // Passing false sends the unit down the loss path.
        notifyBidResult(unit, false);
    }

    /**
     * 上报单元组状态
     */
    public static void reportUnitGroupStatus(final TrackingInfo extraInfo, final List<OfferItem> offers, final long beginloadTime, final int isClickType) {
        // The report is built on TaskExecutor, so extraInfo is changed later on that thread, and
        // the end time is the time the task runs, not the time of this call.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                extraInfo.setBeginTime(beginloadTime);
                extraInfo.setEndTime(System.currentTimeMillis());
                extraInfo.clickState = isClickType;
                for (int i = 0; i < offers.size(); i++) {
                    OfferItem offer = offers.get(i);
                    // Offers with playable flag 7 and offers that are not ready are left out, and
                    // a failing put drops only that offer's object, not the whole report.
                    if (offer.getPlayableFlag() != 7 && offer.isReady()) {
                        try {
                            int finalLevel = offer.getUnitIndex();

                            JSONObject obj = new JSONObject();
                            obj.put(StringDecoder.decodeString(""), finalLevel);
                            obj.put(StringDecoder.decodeString(""), offer.getAdId());
                            obj.put(StringDecoder.decodeString(""), offer.getShowMode());
                            // Price and sort price are written only for cached offers; other
                            // offers get the decoded fallback value.
                            obj.put(StringDecoder.decodeString(""), offer.isCached() ? String.valueOf(offer.getPrice()) : StringDecoder.decodeString(""));
                            obj.put(StringDecoder.decodeString(""), (offer.isCached() ? String.valueOf(offer.getSortPrice()) : StringDecoder.decodeString("")));
                            obj.put(StringDecoder.decodeString(""), String.valueOf(offer.getAdType()));

                            obj.put(StringDecoder.decodeString(""), null != offer.getAdSource() ? offer.getAdSource().adSourceId : null);
                            obj.put(StringDecoder.decodeString(""), offer.getBidMode());

                            obj.put(StringDecoder.decodeString(""), offer.getSessionTag());
                            array.put(obj);
                        } catch (Exception ignored) {
                        }
                    }
                }
                extraInfo.setExtraArray(array.toString());
                // The report is sent as event 11, with the offer array stored in extraInfo as a
                // string.
                EventLogger.getInstance(SdkManager.getInstance().getAppContext()).report(11, extraInfo);
            }
        });
    }


    /******************************** 展示与点击通知实现 ***********************************/

    /**
     * 构建并发送曝光通知数据
     */
    public static void notifyBidDisplay(BidResponse response, boolean clickTrakEnable, double showPrice, boolean isSpecialSource) {
        if (response == null) return;

        // A positive rawPrice is a multiplier, the same rule as scaleBidPrice; for example,
        // showPrice 2.0 with rawPrice 1.5 becomes 3.0, and zero or a negative value leaves it as
        // it is.
        double d = response.rawPrice;
        String clickTrackUrl = response.adUnitId;
        int priceType = response.priceType;

        if (d > 0) {
            showPrice *= d;
        }

        // Click tracking uses adUnitId, falls back to displayNoticeUrl and fills only the price
        // macro. The display path also fills the result macro, using a reason computed for
        // winResult 2.
        if (clickTrakEnable) {
            if (TextUtils.isEmpty(clickTrackUrl)) {
                clickTrackUrl = response.displayNoticeUrl;
            }
            if (!TextUtils.isEmpty(clickTrackUrl)) {
                sendTrackingUrl(clickTrackUrl.replace(PRICE_MACRO, NoticeUrlBuilder.formatPrice(response, showPrice)));
            }
        } else {
            String urlNotice = response.displayNoticeUrl;
            if (!TextUtils.isEmpty(urlNotice)) {
                String noticeReason = NoticeUrlBuilder.getNoticeReason(isSpecialSource, 2, priceType);
                String faraway = urlNotice.replace(PRICE_MACRO, NoticeUrlBuilder.formatPrice(response, showPrice))
                        .replace(RESULT_MACRO, noticeReason);
                sendTrackingUrl(faraway);
            }
        }


        // This locks the same response object as the loss path. Only a click clears the notice, so
        // after a display notice it is still there for a later click or loss.
        synchronized (response) {
            ATBiddingNotice notice = response.biddingNotice;
            if (notice != null) {
                ((ATBiddingNotice) notice).notifyBidDisplay(clickTrakEnable, showPrice);
                if (clickTrakEnable) {
                    response.clearBiddingNotice();
                }
            }
        }

    }

    /**
     * 获取最佳候选广告单元
     */
    private static OfferItem getBidUnitGroupInfo(BidResponse bidResponse) {
        return bidResponse != null ? bidResponse.getBestCandidate() : null;
    }

    /**
     * 分发竞价结果
     */
    public static void dispatchBidResult(final BidResponse bidResponse, BidInfo bidInfo, boolean can) {
        if (bidResponse == null) return;

        // The ad key is saved only when recording is requested and bidInfo.isShown() is true.
        boolean needRemove = false;
        if (can) {
            BidCacheManager.getInstance().record(bidInfo.getSubtitle(), bidResponse);
            if (bidInfo.isShown()) {
                needRemove = true;
            }
        }
        if (needRemove) {
            AdCacheManager.getInstance().saveAdKey(SdkManager.getInstance().getAppContext(), bidResponse.token);
        }
        // A response that tryMarkNotified() rejects still gets recorded and saved above, but none
        // of the steps below run.
        if (bidResponse.tryMarkNotified()) {
            final String duplicateNotice = StringDecoder.decodeString("");
            return;
        }

        // The starting values come from the response. A best candidate replaces them with its
        // score, its ad type and its ready flag.
        double price = bidResponse.getSortPrice();
        int type = bidResponse.priceType;
        boolean reSpecial = true;
        int winReason = bidResponse.priceType;
        OfferItem bidUnitGroupInfo = bidResponse.getBestCandidate();

        if (bidUnitGroupInfo != null) {
            price = AdUtils.getScore(bidUnitGroupInfo);
            winReason = bidUnitGroupInfo.getAdType();
            reSpecial = bidUnitGroupInfo.isReady();
        }

        // 获取最高出价单元的价格比较获得失败原因
        if (bidInfo.getPrice() > 0 && bidInfo.getPrice() > price) {
            price = bidInfo.getPrice();
            winReason = bidResponse.priceType;
            reSpecial = true;
        }

        int resultType = bidInfo.getSourceType();
        double lossPrice = bidResponse.getSortPrice();
        int lossType = bidResponse.priceType;

        // The reported price must be above the response's own sort price; for example, a sort
        // price of 5.0 with a winner at 4.0 or 5.0 gives 5.01.
        if (price <= lossPrice) {
            price = lossPrice + 0.01;
        }
        // 获取竞败原因
        String lossReason = NoticeUrlBuilder.getNoticeReason(reSpecial, resultType, lossType);

        // The event gets the price before scaling, while the notice and the URL below get the
        // scaled price.
        AdEventReporter.reportValue(bidInfo, price, lossReason);

        price = scaleBidPrice(bidResponse, price);
        
        // When the reason equals the decoded value compared here, the notice call and the loss URL
        // are both skipped, but the cache load and clearOffers still run.
        if (!lossReason.equals(StringDecoder.decodeString(""))) {
            synchronized (bidResponse) {
                ATBiddingNotice notice = bidResponse.biddingNotice;
                if (notice != null) {

                    Map<String, Object> ext = new HashMap<String, Object>(3);
                    // The extra entry is added only for priceType 8 and holds the numeric result
                    // type from getBidResultType.
                    if (lossType == 8) {
                        ext.put(StringDecoder.decodeString(""), NoticeUrlBuilder.getBidResultType(reSpecial, winReason, lossType));
                    }
                    ((ATBiddingNotice) notice).notifyBidLoss(lossReason, price, ext);
                    // Clearing the notice here means a later display or click notice finds it
                    // null.
                    bidResponse.clearBiddingNotice();
                }
            }


            // 触发竞败的回调告知竞败原因
            String faraway = NoticeUrlBuilder.buildLoseNoticeUrl(bidResponse, winReason, reSpecial, price, lossReason);
            if (!TextUtils.isEmpty(faraway)) {
                sendTrackingUrl(faraway);
            }
        }

        // Shown bids get their offer loaded again before the response's offers are cleared.
        if (bidInfo.isShown()) {
            AdCacheManager.getInstance().loadOffer(bidResponse);
        }
        bidResponse.clearOffers();
    }

    /**
     * 发送跟踪URL
     */
    private static void sendTrackingUrl(String url) {
        // The request is sent with no listener, so its result is not seen here.
        CallbackRequest.create(url).load(0, (LoadListener) null);
    }

    /**
     * 发送带监听器的跟踪URL
     */
    private static void sendTrackingUrlWithListener(String faraway, OfferInfo offerInfo) {
        if (offerInfo == null) return;
        CallbackRequest.createWithCallback(faraway, offerInfo).load(0, (LoadListener) null);
    }

    /**
     * 上报竞价数据
     */
    private static void notifyBidDataReport(OfferInfo request) {
        AdEventReporter.reportBean(request);
    }

    /******************************** 竞价通知参数设置 ***********************************/

    /**
     * 设置网络信息
     */
    public static void attachNetworkInfo(ATBaseAdAdapter mediationAdapter, OfferItem unitGroupInfo, TrackingInfo extraInfo, BaseAd... reNetwork) {
        // Any null among the adapter, the unit group or its response ends the call; extraInfo must
        // not be null, because copy() is called on it.
        if (mediationAdapter == null || unitGroupInfo == null) {
            return;
        }

        BidResponse response = unitGroupInfo.getAdSource();
        if (response == null) {
            return;
        }

        Map<String, Object> map;
        // The first BaseAd, when it is present and not null, supplies the network map in place of
        // the adapter.
        if (reNetwork != null && // reNetwork 可能为一个空对象
                reNetwork.length > 0 && reNetwork[0] != null) {
            map = reNetwork[0].getNetworkInfoMap();
        } else {
            map = mediationAdapter.getNetworkInfoMap();
        }

        OfferInfo offerInfo = new OfferInfo();
        offerInfo.setSource(extraInfo.copy());
        offerInfo.applyParams(map);
        offerInfo.updateState(unitGroupInfo);

        // A nonzero order from the offer info is written back to the unit group as its sequence.
        if (offerInfo.getOrder() != 0) {
            unitGroupInfo.setSequence(offerInfo.getOrder());
        }

        response.offerInfo = offerInfo;
    }

    /**
     * 处理竞价价格缩放
     */
    private static double scaleBidPrice(BidResponse bidResponse, double originalPrice) {
        // For example, with rawPrice 0.8 a price of 2.0 becomes 1.6; zero or a negative value
        // returns the price unchanged.
        double scaleValue = bidResponse.rawPrice;
        if (scaleValue > 0) {
            return originalPrice * scaleValue;
        } else {
            return originalPrice;
        }
    }

    /**
     * 通知出价胜出
     */
    public static void notifyBidWin(BidResponse response, OfferItem unit) {
        if (response == null || unit == null) {
            return;
        }

        OfferInfo offerInfo = response.offerInfo;
        if (offerInfo == null) {
            return;
        }

        if (response.tryMarkNotified()) {
            return;
        }

        // Score and weight are stored unscaled on offerInfo, while the URL and the notice get the
        // scaled values.
        double score = AdUtils.getScore(unit);
        double weight = response.displayPrice;

        offerInfo.setScore(score);
        offerInfo.setWeight(weight);

        // Price Scale
        weight = scaleBidPrice(response, weight);
        score = scaleBidPrice(response, score);

        // Score fills the sort-price slot and weight fills the bid-price slot.
        String faraway = NoticeUrlBuilder.buildWinNoticeUrl(response, score, weight);

        if (!TextUtils.isEmpty(faraway)) {
            CallbackRequest.createWithCallback(faraway, offerInfo).load(0, (LoadListener) null);
        }

        // 竞价成功回调
        ATBiddingNotice biddingNotice = response.biddingNotice;
        if (biddingNotice != null) {
            // priceType 28 reports the scaled score; every other type reports the scaled weight.
            if (response.priceType == 28) {
                biddingNotice.notifyBidWin(score);
            } else {
                biddingNotice.notifyBidWin(weight);
            }

            // The data report is sent only when a notice object exists.
            notifyBidDataReport(offerInfo);
        }

        if (unit.isSpecialType()) {
            AdCacheManager.getInstance().loadOffer(response);
        }

        // The listener is told only after the URL and the notice calls, and before the offers are
        // cleared.
        BidResponse.Listener extra = offerInfo.getExtra();
        if (extra != null) {
            extra.onNotified();
        }

        response.clearOffers();
    }

}
