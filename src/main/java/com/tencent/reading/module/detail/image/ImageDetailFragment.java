package com.tencent.reading.module.detail.image;

/**
 * 图片文章详情页（文章类型 "1"，路由 /detail/image）。路由带来文章的 item，组图详情页按它向服务器取正文，
 * 用正文里的图片填满图集，逐页显示。
 */
public class ImageDetailFragment extends GalleryDetailFragment {
}
