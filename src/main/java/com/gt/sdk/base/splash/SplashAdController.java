/*
 * Controls splash ads. init reads the unit's SplashControl and, when the listener also implements
 * the view callbacks, creates and starts a SplashPresenter for the unit's uuid. destroy stops that
 * presenter and drops it. canHandle accepts only non-null units that are image or video ads.
 */
package com.gt.sdk.base.splash;

import android.content.Context;
import android.os.Bundle;

import com.gt.sdk.base.adcontrol.AdController;
import com.gt.sdk.base.adcontrol.AdListeners;
import com.gt.sdk.base.models.BaseAdUnit;

public class SplashAdController extends AdController {
    public SplashControl config;
    private final AdListeners.AdUnitListener listener;
    private SplashPresenter presenter;

    /**
     * Combines unit and view callbacks; init builds a presenter only for listeners that implement
     * this type.
     */
    public interface SplashAdUnitListener extends AdListeners.AdUnitListener, AdListeners.ViewListener {

    }

    public SplashAdController(AdListeners.AdUnitListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void init(Context context, BaseAdUnit adUnit, Bundle adFactoryExtras) {
        config = (SplashControl)adUnit.getAdConfig();
        // A plain AdUnitListener gets no presenter, so a later destroy has nothing to stop.
        if (listener instanceof SplashAdUnitListener) {
            SplashPresenter presenter =
                    new SplashPresenter(adUnit, (SplashAdUnitListener) listener,
                            adUnit.getUuid());
            this.presenter = presenter;
            presenter.start(presenter);
        }
    }

    @Override
    public boolean canHandle(BaseAdUnit adUnit) {
        return adUnit!=null&&(adUnit.isImageAd()||adUnit.isVideoAd());
    }

    @Override
    public void destroy(BaseAdUnit adUnit) {
        if (presenter != null) {
            presenter.stop(presenter);
            presenter = null;
        }
    }
}
