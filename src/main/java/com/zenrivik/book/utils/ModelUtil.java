package com.zenrivik.book.utils;

import com.zenrivik.book.R;
import com.zenrivik.book.activity.MyCollectActivity;
import com.zenrivik.book.activity.NoteCenterActivity;
import com.zenrivik.book.activity.ReadHistoryActivity;
import com.zenrivik.book.activity.TreeHoleActivity;
import com.zenrivik.book.model.ChannelEntity;
import com.zenrivik.book.model.HeadAdEntity;
import com.zenrivik.book.model.OperationEntity;
import com.zenrivik.book.model.TravelingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's header and list data before (or without) the server's home data. The slider and
 * the hot articles start with one "loading" entry each (a header is only added for a non-empty
 * list, and the server's lists later go into those headers); the channels are the app's own screens.
 */
public class ModelUtil {

    public static List<HeadAdEntity> getAdData() {
        HeadAdEntity ad = new HeadAdEntity();
        ad.setTitle("加载中...");
        ad.setTarget("0");
        List<HeadAdEntity> list = new ArrayList<>();
        list.add(ad);
        return list;
    }

    public static List<OperationEntity> getOperationData() {
        OperationEntity operation = new OperationEntity();
        operation.setTitle("加载中...");
        List<OperationEntity> list = new ArrayList<>();
        list.add(operation);
        return list;
    }

    public static List<ChannelEntity> getChannelData() {
        List<ChannelEntity> list = new ArrayList<>();
        list.add(new ChannelEntity("笔记中心", R.drawable.utils_channel_note, NoteCenterActivity.class));
        list.add(new ChannelEntity("树洞", R.drawable.utils_channel_treehole, TreeHoleActivity.class));
        list.add(new ChannelEntity("阅读记录", R.drawable.utils_channel_read_history, ReadHistoryActivity.class));
        list.add(new ChannelEntity("我的收藏", R.drawable.utils_channel_collect, MyCollectActivity.class));
        return list;
    }

    /** The one placeholder row shown for an empty list, heightPx tall. */
    public static List<TravelingEntity> getNoDataEntity(int heightPx) {
        List<TravelingEntity> list = new ArrayList<>();
        list.add(TravelingEntity.noData(heightPx));
        return list;
    }
}
