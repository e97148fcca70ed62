/*
 * Holds one value, used, depending on the interface called, as a compress page, a scheduled
 * future, an event time or an m display helper. The activity-result path adds a returned
 * CompressImage to the pager's photo fragment and switches the pager to page 1. Completing a Task
 * cancels the future without interrupting it, and display changes go to m.e0nA.
 */
package com.applovin.exoplayer2.a;

import adapters.CompressPagerAdapter;

import android.content.Intent;
import android.view.Display;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.applovin.exoplayer2.l.p;
import com.applovin.exoplayer2.m.m;
import com.cyrito.databinding.ActivityCompressBinding;
import com.cyrito.ui.home.more.compress.StartCompressImgPage;
import com.cyrito.ui.home.more.compress.database.CompressImage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.photo.CompressPhotoFragment;

import java.util.concurrent.ScheduledFuture;

import app.measurement.StringDecoder;

public final class sBHKl_2 implements p.a_2, m.b_2.a_2, ActivityResultCallback, OnCompleteListener {
    public final Object R;

    public sBHKl_2(Object target) {
        this.R = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        StartCompressImgPage startCompressImgPage = (StartCompressImgPage) this.R;
        ActivityResult result = (ActivityResult) obj;
        int initialValue = StartCompressImgPage.INITIAL_VALUE;
        Intent intent = result.mData;
        // A result without data changes nothing, not even adPlacement or the current page.
        if (intent != null) {
            CompressImage compressImage = (CompressImage) intent.getSerializableExtra(StringDecoder.decodeString(""));
            startCompressImgPage.adPlacement = intent.getStringExtra(StringDecoder.decodeString(""));
            CompressPagerAdapter pagerAdapter = startCompressImgPage.pagerAdapter;
            // If the adapter or its fragment is missing, the image is dropped, but the pager still
            // moves to page 1.
            if (pagerAdapter != null) {
                CompressPhotoFragment fragment = pagerAdapter.getFragment();
                if (fragment != null) {
                    fragment.addImage(compressImage);
                }
            }
            ((ActivityCompressBinding) startCompressImgPage.getBinding()).layoutPhoto.viewPager2.setCurrentItem(1);
        }
    }

    @Override
    public final void onComplete(Task task) {
        ((ScheduledFuture) this.R).cancel(false);
    }

    @Override
    public final void invoke(Object obj) {
        a_2.niN4((b_2.a_2) this.R, (b_2) obj);
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        m.e0nA((m) this.R, display);
    }
}
