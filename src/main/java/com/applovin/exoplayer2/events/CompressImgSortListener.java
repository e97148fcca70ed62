package com.applovin.exoplayer2.events;

import app.range.IndexRange;

import com.cyrito.ui.home.more.compress.StartCompressImgPage;

import popup.SortPopupWindow;

/** The photo compression page's sort menu callback: the chosen order goes to the page's photo lists. */
public final class CompressImgSortListener implements SortPopupWindow.OnSortListener {
    public final StartCompressImgPage page;

    public CompressImgSortListener(Object page) {
        this.page = (StartCompressImgPage) page;
    }

    @Override
    public final void onComplete(IndexRange range) {
        StartCompressImgPage.Companion.showMenu(this.page, range);
    }
}
