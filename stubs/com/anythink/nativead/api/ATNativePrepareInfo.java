// Stand-in for the TopOn (AnyThink) SDK API (not served by the registry): only the members the app calls.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    private View titleView, descView, ctaView, iconView, mainImageView, adLogoView, closeView;
    private List<View> clickViewList;

    public View getTitleView() { return titleView; }
    public void setTitleView(View v) { titleView = v; }
    public View getDescView() { return descView; }
    public void setDescView(View v) { descView = v; }
    public View getCtaView() { return ctaView; }
    public void setCtaView(View v) { ctaView = v; }
    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public View getMainImageView() { return mainImageView; }
    public void setMainImageView(View v) { mainImageView = v; }
    public View getAdLogoView() { return adLogoView; }
    public void setAdLogoView(View v) { adLogoView = v; }
    public View getCloseView() { return closeView; }
    public void setCloseView(View v) { closeView = v; }
    public List<View> getClickViewList() { return clickViewList; }
    public void setClickViewList(List<View> list) { clickViewList = list; }
}
