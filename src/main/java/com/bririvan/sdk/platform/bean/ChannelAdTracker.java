/*
 * One channel request's tracking state: the slot it was made for (code id, template id, the
 * channel's own code id, the configured init price in fen and bid profit in percent) and what it
 * bid. The init price is also read as the fixed price, and the bid profit as the price ratio.
 */
package com.bririvan.sdk.platform.bean;

public class ChannelAdTracker {
    private int dspId;
    private String codeId;
    private int templateId;
    private String channelCodeId;
    private String initPrice;
    private int bidProfit;
    private long price;
    private long bidPrice;
    private long bidTs;

    public int getDspId() {
        return dspId;
    }

    public void setDspId(int dspId) {
        this.dspId = dspId;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getChannelCodeId() {
        return channelCodeId;
    }

    public void setChannelCodeId(String channelCodeId) {
        this.channelCodeId = channelCodeId;
    }

    public String getInitPrice() {
        return initPrice;
    }

    public String getFixedPrice() {
        return getInitPrice();
    }

    public void setInitPrice(String initPrice) {
        this.initPrice = initPrice;
    }

    public int getBidProfit() {
        return bidProfit;
    }

    public int getPriceRatio() {
        return getBidProfit();
    }

    public void setBidProfit(int bidProfit) {
        this.bidProfit = bidProfit;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    public long getBidTs() {
        return bidTs;
    }

    public void setBidTs(long bidTs) {
        this.bidTs = bidTs;
    }
}
