/*
 * Nests the static banner item two levels deep, as DataDTO.StaticBannerDTO. Each item carries an
 * image URL and a name, and both are read-only.
 */
package com.zentedor.leidian.entity;

/**
 * Unwrapped answer of the banner list.
 */
public class BannerEntity {

    public static class DataDTO {

        public static class StaticBannerDTO {
            private String logoUrl;
            private String logoName;

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getLogoName() {
                return logoName;
            }
        }
    }
}
