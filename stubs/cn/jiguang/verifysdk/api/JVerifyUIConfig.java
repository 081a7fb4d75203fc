/*
 * Stand-in for the JVerification one-click sign-in SDK, which can't be had here: the look of the
 * sign-in page. This stand-in shows no sign-in page, so the builder takes the settings and keeps
 * none of them.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.List;

public class JVerifyUIConfig {

    public static class Builder {

        public Builder setAuthBGImgPath(String path) { return this; }

        public Builder setStatusBarTransparent(boolean transparent) { return this; }

        public Builder setStatusBarDarkMode(boolean dark) { return this; }

        public Builder setVirtualButtonTransparent(boolean transparent) { return this; }

        public Builder setNavHidden(boolean hidden) { return this; }

        /**
         * The callback is dropped along with the view, so onClicked never runs in this stub, while
         * the SDK calls it when the custom view is tapped on its sign-in page.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return this; }

        public Builder setLogoHidden(boolean hidden) { return this; }

        public Builder setNumberColor(int color) { return this; }

        public Builder setNumberSize(int size) { return this; }

        public Builder setNumberTextBold(boolean bold) { return this; }

        public Builder setNumFieldOffsetY(int offsetY) { return this; }

        public Builder setSloganHidden(boolean hidden) { return this; }

        public Builder setLogBtnText(String text) { return this; }

        public Builder setLogBtnTextColor(int color) { return this; }

        public Builder setLogBtnImgPath(String path) { return this; }

        public Builder setLogBtnHeight(int height) { return this; }

        public Builder setLogBtnWidth(int width) { return this; }

        public Builder setLogBtnOffsetY(int offsetY) { return this; }

        public Builder setPrivacyState(boolean checked) { return this; }

        public Builder setPrivacyTopOffsetY(int offsetY) { return this; }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) { return this; }

        public Builder setPrivacyWithBookTitleMark(boolean mark) { return this; }

        public Builder setPrivacyTextSize(int size) { return this; }

        public Builder setPrivacyMarginL(int margin) { return this; }

        public Builder setPrivacyMarginR(int margin) { return this; }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }

        public Builder setUncheckedImgPath(String path) { return this; }

        public Builder setCheckedImgPath(String path) { return this; }

        public Builder setPrivacyCheckboxSize(int size) { return this; }

        public Builder setPrivacyNavColor(int color) { return this; }

        public Builder setPrivacyNavTitleTextColor(int color) { return this; }

        public Builder enableHintToast(boolean enable, Toast toast) { return this; }

        public Builder enablePrivacyCheckDialog(boolean enable) { return this; }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
