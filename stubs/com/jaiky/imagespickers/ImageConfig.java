/*
 * Stands in for ImageSelector's ImageConfig (com.jaiky.imagespickers, not served on Maven Central):
 * the picker's options, set through its Builder.
 */
package com.jaiky.imagespickers;

public class ImageConfig {

    final ImageLoader loader;
    int steepToolBarColor = 0xFF000000;
    int titleBgColor = 0xFF333333;
    int titleSubmitTextColor = 0xFFFFFFFF;
    int titleTextColor = 0xFFFFFFFF;
    boolean showCamera;
    boolean crop;
    String filePath = "/temp/picture";

    private ImageConfig(ImageLoader loader) {
        this.loader = loader;
    }

    public static class Builder {
        private final ImageConfig config;

        public Builder(ImageLoader loader) {
            config = new ImageConfig(loader);
        }

        /** 状态栏颜色 */
        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        /** 单选（本替代只做单选：点一张即返回） */
        public Builder singleSelect() {
            return this;
        }

        /** 第一格为拍照 */
        public Builder showCamera() {
            config.showCamera = true;
            return this;
        }

        /** 返回前裁成正方形 */
        public Builder crop() {
            config.crop = true;
            return this;
        }

        /** 拍照/裁剪结果的保存目录（在应用的外部文件目录下） */
        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
