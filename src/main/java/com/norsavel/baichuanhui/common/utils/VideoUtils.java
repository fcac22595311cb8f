/*
 * Wraps one GSY video player for an activity. setVideoInfo loads the URL, title and thumbnail,
 * then wires the back and fullscreen buttons. The isFull flag is set when the fullscreen button is
 * pressed. It decides whether a back press only leaves fullscreen or also finishes the activity,
 * so the activity's own back handling should go through setBackBtn.
 */
package com.norsavel.baichuanhui.common.utils;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class VideoUtils {

    GSYBaseVideoPlayer gsyvideoplayer;
    AppCompatActivity appCompatActivity;

    /**
     * True only between a fullscreen button press and the next back handling, which resets it.
     */
    boolean isFull = false;

    public VideoUtils(GSYBaseVideoPlayer gsyvideoplayer, AppCompatActivity appCompatActivity) {
        this.gsyvideoplayer = gsyvideoplayer;
        this.appCompatActivity = appCompatActivity;
    }

    public void setVideoInfo(String url, String title, ImageView imageView){
        gsyvideoplayer.setUp(url, false, title);
        gsyvideoplayer.setThumbImageView(imageView);
        initPlayer();
    }

    private void initPlayer() {
        //设置旋转
        gsyvideoplayer.setRotateViewAuto(true);
        gsyvideoplayer.setRotateWithSystem(true);
        gsyvideoplayer.setShowFullAnimation(true);
        gsyvideoplayer.setIsTouchWiget(false);
        gsyvideoplayer.setShowFullAnimation(true);


        //初始化返回键
        initBack();

        //初始化全屏键
        initFull();
    }


    //初始化全屏键
    private void initFull() {
        gsyvideoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                isFull = true;
                gsyvideoplayer.startWindowFullscreen(appCompatActivity, false, true);
            }
        });
    }

    //初始化返回键
    private void initBack() {
        gsyvideoplayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches release every player through the static releaseAllVideos; only the
                // non-fullscreen branch also finishes the activity.
                if(isFull) {
                    //释放所有
                    StandardGSYVideoPlayer.releaseAllVideos();
                    isFull = false;
                } else {
                    //释放所有
                    StandardGSYVideoPlayer.releaseAllVideos();
                    isFull = false;
                    appCompatActivity.finish();
                }
            }
        });
    }


    //对于activity的返回键进行回调
    public void setBackBtn() {
        // Unlike the on-screen back button, this path leaves fullscreen without releasing
        // playback.
        if(isFull) {
            StandardGSYVideoPlayer.backFromWindowFull(appCompatActivity);
            isFull = false;
        } else {
            appCompatActivity.finish();
        }
    }

    /**
     * Releases only this player instance, whereas the back button releases all players through the
     * static call.
     */
    public void setFinifsh(){
        //释放所有
        gsyvideoplayer.release();
    }

}
