/*
 * Requests a splash ad from the CSJ/GroMore SDK for one channel slot and reports the result to a
 * ChannelAdLoadListener. requestSplashAd does several things in order: it stores the listener and
 * tracker, builds a GroMoreSplashTemplateAd bound to this object, sizes an AdSlot from DMAdConfig,
 * and sends the request. The ad counts as loaded only once the SDK reports it rendered; at that
 * point the price is written to the tracker and the template ad. The public fields are shared
 * state: GroMoreSplashTemplateAd and SplashEventListener read and replace them through the static
 * accessors, and the template ad's destroy clears the tracker and splashAd.
 */
package com.bririvan.sdk.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.util.StringUtils;

public class GroMoreSplashAd extends ChannelBaseAd {
    /**
     * Set only when the SDK reports a rendered ad, and null before that and after the template
     * ad's destroy, so every reader checks it first.
     */
    public CSJSplashAd splashAd;
    public TemplateAd templateAd;
    public ChannelAdTracker tracker;
    /**
     * Set through the template ad's setSplashAdListener and may stay null, in which case show,
     * click and close events are not forwarded to the app.
     */
    public DMTemplateAd.SplashAdListener splashAdListener;
    /**
     * Every load and render result goes here; when it is null, failures are only logged.
     */
    public ChannelAdLoadListener loadListener;

    /**
     * Must run before the template ad is used, because it creates templateAd and stores the
     * listener and tracker that every later callback reads. Any exception thrown while building or
     * sending the request becomes a load failure instead of propagating; this includes a null
     * channelAdTracker when the code ID is read.
     */
    public void requestSplashAd(Context context, ChannelAdTracker channelAdTracker, DMAdConfig adConfig, ChannelAdLoadListener channelAdLoadListener) {
        try {
            //保存渠道广告请求返回事件回调对象
            loadListener = channelAdLoadListener;
            //保存DSP广告事件上报对象
            tracker = channelAdTracker;
            // Created before the request so the render callback can hand this same object to the
            // listener; it keeps a reference back to this instance.
            templateAd = new GroMoreSplashTemplateAd(this, context);

            // Without a config no request is sent, and the caller gets a load failure from the
            // else branch.
            if (adConfig != null) {
                //开屏的尺寸设置
                float dmSplashWidth = adConfig.getViewWidth();//开屏广告宽度,单位dp
                float dmSplashHeight = adConfig.getViewHeight();//开屏广告高度,单位dp
                Logger.info("用户设置的开屏页面尺寸, width = " + dmSplashWidth + " dp, height = " + dmSplashHeight + " dp");
                int csjSplashImageWidth;//开屏广告,图片资源宽度,单位px
                // A value of 0 or below means unset: for example, 360 dp is converted to pixels,
                // while 0 falls back to the full screen width. The height below follows the same
                // rule.
                if (dmSplashWidth > 0) {
                    csjSplashImageWidth = OpenUtils.dp2px(context, dmSplashWidth);
                } else {
                    //优化处理,用户未设置开屏尺寸,默认获取当前设备分辨率宽度
                    csjSplashImageWidth = OpenUtils.getScreenWidth(context);
                    dmSplashWidth = csjSplashImageWidth / context.getResources().getDisplayMetrics().density;
                }
                int csjSplashImageHeight;//开屏广告,图片资源高度,单位px
                if (dmSplashHeight > 0) {
                    csjSplashImageHeight = OpenUtils.dp2px(context, dmSplashHeight);
                } else {
                    //优化处理,用户未设置开屏尺寸,默认获取当前设备分辨率高度
                    csjSplashImageHeight = OpenUtils.getScreenHeight(context);
                    dmSplashHeight = csjSplashImageHeight / context.getResources().getDisplayMetrics().density;
                }
                // The image size holds pixels and the express view size the same sides in dp, both
                // with the screen fallback for any side the app left unset.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(channelAdTracker.getChannelCodeId())
                        //开屏图片宽度,单位px
                        .setImageAcceptedSize(csjSplashImageWidth, csjSplashImageHeight)
                        // 设置期望view宽高,单位dp(指的是渲染视图宽高)
                        .setExpressViewAcceptedSize(dmSplashWidth, dmSplashHeight)
                        .build();
                //创建开屏广告请求回调监听
                TTAdNative.CSJSplashAdListener csjSplashAdListener = new TTAdNative.CSJSplashAdListener() {
                    // Left empty because success is reported from onSplashRenderSuccess, so an ad
                    // that loads but never renders produces no load result.
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError csjAdError) {
                        // Code 0 and an empty message are used when the SDK passes no error
                        // object.
                        int errorCode = 0;
                        String errorMsg = "";
                        if (csjAdError != null) {
                            errorCode = csjAdError.getCode();
                            errorMsg = csjAdError.getMsg();
                        }
                        notifyLoadFailure("开屏广告请求失败, code= " + errorCode + " ,msg= " + errorMsg);
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                        // A null ad from the SDK is treated as a load failure, not a render
                        // failure.
                        if (csjSplashAd != null) {
                            splashAd = csjSplashAd;
                            //开屏广告请求成功
                            if (loadListener != null && templateAd != null) {

                                // These defaults apply when there is no tracker or its fixed-price
                                // setting is not numeric: a price of 1 fen and a ratio of 0.
                                int fixedPrice = 1;//单位分:广告原价
                                int groAdPriceRatio = 0;//广告价格比例

                                if (tracker != null) {
                                    groAdPriceRatio = tracker.getPriceRatio();
                                    String fixedPriceConfig = tracker.getFixedPrice();
                                    Logger.debug("开屏固价配置: " + fixedPriceConfig + " 分");
                                    // Only a numeric string replaces the default: for example,
                                    // "50" gives an original price of 50, while an empty or
                                    // non-numeric value keeps 1.
                                    if (StringUtils.isNumeric(fixedPriceConfig)) {
                                        fixedPrice = Integer.valueOf(fixedPriceConfig);
                                    }
                                }

                                //开屏广告原价
                                long originPrice = fixedPrice;
                                // The int ratio is widened to float for computeBidPrice; the bid
                                // price is whatever ChannelBaseAd.getPrice returns for this
                                // original price and ratio.
                                long currentPrice = computeBidPrice(originPrice, groAdPriceRatio);
                                if (tracker != null) {
                                    // The tracker records the original price, the computed bid
                                    // price and a timestamp before success is reported, so later
                                    // reports sent through it carry these values.
                                    tracker.setPrice(originPrice);
                                    tracker.setBidPrice(currentPrice);
                                    tracker.setBidTs(currentTime());
                                }
                                Logger.info("开屏广告原价 = " + originPrice + " 分" + ",现价 = " + currentPrice + " 分");
                                // The template ad receives the computed bid price, not the
                                // original price.
                                templateAd.setBidPrice(currentPrice);
                                //检查通过,请求成功
                                loadListener.onLoadSuccess(templateAd, tracker);

                            } else {
                                // Reached when the listener or the template ad is missing; with no
                                // listener, notifyLoadFailure only logs the message.
                                notifyLoadFailure("开屏广告请求成功,templateAd为空");
                            }
                        } else {
                            notifyLoadFailure("渠道返回的开屏广告对象为空");
                        }

                    }

                    // A render failure goes to onRenderFail rather than onLoadFail and carries the
                    // SDK's own code and message, or 0 and an empty string when the error object
                    // is null.
                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                        int renderErrorCode = 0;
                        String renderMsg = "";
                        if (csjAdError != null) {
                            renderErrorCode = csjAdError.getCode();
                            renderMsg = csjAdError.getMsg();
                        }
                        //渲染失败
                        Logger.error("开屏广告渲染失败, code = " + renderErrorCode + " ,msg = " + renderMsg);
                        if (loadListener != null) {
                            loadListener.onRenderFail(renderErrorCode, renderMsg);
                        }


                    }
                };
                //开屏广告请求
                TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(adSlot, csjSplashAdListener, 3000);
            } else {
                notifyLoadFailure("开屏广告配置 DMAdConfig 为空");
            }
        } catch (Throwable e) {
            // The exception's toString is appended so the cause appears both in the log and in the
            // message given to the listener.
            notifyLoadFailure("开屏广告请求异常: " + e);
        }
    }

    private long currentTime() {
        return ChannelBaseAd.getTime();
    }

    /**
     * The ratio parameter is a float; the only caller here passes the tracker's int ratio, which
     * widens implicitly.
     */
    private long computeBidPrice(long groInternalPrice, float groAdPriceRatio) {
        return ChannelBaseAd.getPrice(groInternalPrice, groAdPriceRatio);
    }


    /**
     * Logs the message and, when a listener is set, reports it with the current tracker, which may
     * already be null after the template ad's destroy.
     */
    public final void notifyLoadFailure(String errorMsg) {
        Logger.error(errorMsg);
        if (loadListener != null) {
            loadListener.onLoadFail(tracker, errorMsg);
        }
    }

    /**
     * Used for render failures raised by the template ad; the error code comes from
     * ErrorResult.failed() rather than from the SDK.
     */
    public final void notifyRenderFailure(String errorMsg) {
        Logger.error(errorMsg);
        if (loadListener != null) {
            loadListener.onRenderFail(ErrorResult.failed(), errorMsg);
        }
    }

    /**
     * These static accessors let GroMoreSplashTemplateAd and SplashEventListener read and replace
     * this object's fields; each setter returns the value it stored.
     */
    public static CSJSplashAd setSplashAd(GroMoreSplashAd groMoreSplashAd, CSJSplashAd splashAd) {
        groMoreSplashAd.splashAd = splashAd;
        return splashAd;
    }

    public static ChannelAdTracker setTracker(GroMoreSplashAd groMoreSplashAd, ChannelAdTracker tracker) {
        groMoreSplashAd.tracker = tracker;
        return tracker;
    }

    public static DMTemplateAd.SplashAdListener setSplashAdListener(GroMoreSplashAd groMoreSplashAd, DMTemplateAd.SplashAdListener splashAdListener) {
        groMoreSplashAd.splashAdListener = splashAdListener;
        return splashAdListener;
    }

    public static ChannelAdLoadListener getLoadListener(GroMoreSplashAd groMoreSplashAd) {
        return groMoreSplashAd.loadListener;
    }

    public static CSJSplashAd getSplashAd(GroMoreSplashAd groMoreSplashAd) {
        return groMoreSplashAd.splashAd;
    }

    public static TemplateAd getTemplateAd(GroMoreSplashAd groMoreSplashAd) {
        return groMoreSplashAd.templateAd;
    }

    public static DMTemplateAd.SplashAdListener getSplashAdListener(GroMoreSplashAd groMoreSplashAd) {
        return groMoreSplashAd.splashAdListener;
    }

    public static ChannelAdTracker getTracker(GroMoreSplashAd groMoreSplashAd) {
        return groMoreSplashAd.tracker;
    }

    public static void forwardRenderFailure(GroMoreSplashAd groMoreSplashAd, String errorMsg) {
        groMoreSplashAd.notifyRenderFailure(errorMsg);
    }

    /**
     * The report helpers pass straight through to ChannelBaseAd, so a tracker cleared by destroy
     * is passed on as null.
     */
    public static void reportShow(Context context, ChannelAdTracker tracker, String msg) {
        ChannelBaseAd.platformAdShowReport(context, tracker, msg);
    }

    public static void reportClick(Context context, ChannelAdTracker tracker, String msg) {
        ChannelBaseAd.platformAdClickReport(context, tracker, msg);
    }

    public static void reportBiddingSuccess(Context context, ChannelAdTracker tracker, String msg) {
        ChannelBaseAd.platformAdBiddingSuccessReport(context, tracker, msg);
    }

    public static void reportBiddingFailed(Context context, ChannelAdTracker tracker, String msg) {
        ChannelBaseAd.platformAdBiddingFailedReport(context, tracker, msg);
    }
}
