// Stand-in for the yancy ImageSelector library (com.yancy.imageselector, not served): the options
// callers set. The picker always returns one picture (every caller asks for single select); no
// camera tile, as no camera app answers here.
package com.yancy.imageselector;

public class ImageConfig {
    final ImageLoader loader;
    final int titleBgColor;
    final boolean crop;
    final int aspectX, aspectY, outputX, outputY;
    final String filePath;

    private ImageConfig(Builder b) {
        loader = b.loader;
        titleBgColor = b.titleBgColor;
        crop = b.crop;
        aspectX = b.aspectX;
        aspectY = b.aspectY;
        outputX = b.outputX;
        outputY = b.outputY;
        filePath = b.filePath;
    }

    public static class Builder {
        private final ImageLoader loader;
        private int titleBgColor = 0xFF333333;
        private boolean crop;
        private int aspectX = 1, aspectY = 1, outputX = 500, outputY = 500;
        private String filePath = "/ImageSelector/Pictures";

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        /**
         * singleSelect, showCamera and steepToolBarColor record nothing here, unlike the library's
         * builder, which stores these options for its picker.
         */
        public Builder singleSelect() {
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return crop();
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
