/*
 * Builds the upload manager, printing and swallowing any error; each call adds another event
 * subscription.
 */
package com.tencent.reading.rss.channels.channel.upload;

public abstract class ChannelUploadStarter {

    public static void start(){
        try {
            new ChannelUploadManager();
        }catch (Throwable ignore){
            ignore.printStackTrace();
        }
    }
}
