/*
 * Hardware-decoding variant of the self-developed player. initDecoder turns the view's render
 * object into an Android Surface, asks the native player to set a decoder mode on it, and stores
 * the mode the native side actually accepted in mDecType. updateVideoView moves output to a new
 * view mid-play: it pauses, hands the new Surface to the native player, and resumes only if it had
 * paused. onEvent takes native player events, moves mState between the PREPARING, PREPARED,
 * STARTED, PAUSED, seeking and STOPPED states, resets the player on errors and forwards each event
 * to the callback. getDecType reflects the negotiated type only after initDecoder has succeeded.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.UploadLogBridge;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class NativeHWDecMediaPlayer extends SelfMediaPlayerBase {
    /**
     * Decode type requested at construction. initDecoder overwrites it with the native answer: 3
     * stays 3, and a native 1 becomes 2.
     */
    private int mDecType = 0;

    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "NativeHWDecMediaPlayer.java";

    /**
     * Keeps the display view and the requested decode type. mWidth, mHeight, mState, mNativePlayer
     * and mCallBack are inherited from the base class.
     */
    public NativeHWDecMediaPlayer(Context context, int playerID, IVideoViewBase dispView,
            ISelfMediaPlayer.ISelfMediaPlayerCallBack callBack, int playerType, int width, int decType) {
        super(context, playerID, callBack, playerType, width);
        mViewBase = dispView;
        mDecType = decType;
    }

    /**
     * On success, returns the negotiated decode type, 2 or 3, after the base initDecoder has run.
     * On failure, returns -7 for a missing view or an unusable surface, -3 if reading the view
     * throws, and -1 if hardware decoding is not allowed or the native call fails or gives an
     * unknown result.
     */
    @Override
    public int initDecoder() {
        if (mViewBase == null) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "initDecoder view is null ");
            return -7;
        }

        Surface surface = null;
        int surfaceWidth = 0;
        int surfaceHeight = 0;

        try {
            mViewBase.chooseDisplayView(2);
            surfaceWidth = mViewBase.getViewWidth();
            surfaceHeight = mViewBase.getViewHeight();
            // A SurfaceHolder, SurfaceTexture or Surface each yields a Surface. Any other object,
            // or null, leaves surface null, and the validity check below then returns -7.
            Object object = (Object) mViewBase.getRenderObject();
            if (object != null && object instanceof SurfaceHolder) {
                SurfaceHolder holder = (SurfaceHolder) object;
                surface = holder.getSurface();
            } else if (object != null && object instanceof SurfaceTexture) {
                SurfaceTexture texture = (SurfaceTexture) object;
                // A SurfaceTexture has no Surface of its own, so one is created around it, while a
                // SurfaceHolder already supplies one.
                surface = new Surface(texture);
            } else if (object != null && object instanceof Surface) {
                surface = (Surface) object;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return -3;
        }

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, new StringBuilder().append("initDecoder") + " width: " + mWidth + ", height: " + mHeight + ", viewWidth: " + surfaceWidth + ", viewHeight: " + surfaceHeight);

        if (surface == null || !surface.isValid()) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid");
            return -7;
        }

        // 设置是否使用硬解
        boolean canTryHw = PlayerNative.isCanTryHwDec();
        if (!canTryHw) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "PlayerNative.isCanTryHwDec() is false!!");
            return -1;
        }
        // Only slots 0 and 1 are set, and the rest stay 0. Slot 0 gets 3 for decode type 3, 1 for
        // type 2 and -1 for anything else, and slot 1 is always -1.
        int[] arrCodec = new int[4];
        if (3 == mDecType) {
            arrCodec[0] = 3;
        } else if (2 == mDecType) {
            arrCodec[0] = 1;
        } else {
            arrCodec[0] = -1;
        }
        arrCodec[1] = -1;
        // If setDecoderMode throws, ret stays 0, which reaches the unexpected-result branch and
        // returns -1.
        int ret = 0;
        try {
            ret = mNativePlayer.setDecoderMode(mPlayerID, surface, arrCodec,
                    surfaceWidth, surfaceHeight, surfaceWidth, surfaceHeight, 0,
                    VcSystemInfo.getOsVerInt());
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

        // The native answer decides the stored type: a request for type 2 answered with 3 leaves
        // mDecType at 3.
        if (-1 == ret) {
            return -1;
        } else if (3 == ret) {
            mDecType = 3;
        } else if (1 == ret) {
            mDecType = 2;
        } else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "setDecoderMode() unexpected return=" + ret);
            return -1;
        }

        // Width and height stay 0 until the PREPARED or size-change event stores them, and until
        // then the view keeps its own size.
        if (mWidth != 0 && mHeight != 0) {
            mViewBase.setFixedSize(mWidth, mHeight);
        }

        // The base initialisation runs only after the native decoder mode has been accepted.
        super.initDecoder();

        return mDecType; // 返回实际的解码类型，而不是传入的类型
    }

    /**
     * If playback was running, it is paused, the new view's Surface is bound to the native player,
     * and only then is playback restarted. With a null view, nothing is paused or bound. An
     * exception while pausing or reading the view returns early, so playback stays paused if it
     * had been paused.
     */
    @Override
    public void updateVideoView(IVideoViewBase dispView) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateVideoView, dispView is null: " + (dispView == null));
        // The view is replaced first, so later calls use the new view even if the steps below
        // return early.
        mViewBase = dispView;

        boolean isPlaying = false;
        try {
            if (mViewBase != null) {
                if (super.isPlaying()) {
                    isPlaying = true;
                    super.pause();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return;
        }

        Surface surface = null;
        try {
            if (mViewBase != null) {
                mViewBase.chooseDisplayView(2);
                Object object = (Object) mViewBase.getRenderObject();
                if (object != null && object instanceof SurfaceHolder) {
                    SurfaceHolder holder = (SurfaceHolder) object;
                    surface = holder.getSurface();
                } else if (object != null && object instanceof SurfaceTexture) {
                    SurfaceTexture texture = (SurfaceTexture) object;
                    surface = new Surface(texture);
                } else if (object != null && object instanceof Surface) {
                    surface = (Surface) object;
                }
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "About to change display view!! surface is null:" + (surface == null));

                if (mWidth != 0 && mHeight != 0) {
                    mViewBase.setFixedSize(mWidth, mHeight);
                }
                if (null != surface && !surface.isValid()) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mVideoSurface is invalid");
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return;
        }

        // With no Surface, the native player is left as it was, and playback resumes only if this
        // method paused it.
        if (surface == null) {
            if (isPlaying) {
                try {
                    super.start();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
            return;
        }

        try {
            mNativePlayer.updateVideoView(mPlayerID, surface);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

        // only when isPlaying is true, start
        if (mViewBase != null) {
            if (isPlaying) {
                try {
                    super.start();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }

    }

    /**
     * Returns the constructor value until initDecoder has negotiated a type.
     */
    @Override
    public int getDecType() {
        return mDecType;
    }

    /**
     * Events tied to a state are dropped when the state does not match: PREPARED and the URL and
     * open errors need PREPARING, and seek completion needs a seeking state. Completion and
     * permission timeout are dropped if the player is already STOPPED. Error events call reset()
     * before notifying the callback, and all except the hardware-decode failure also set STOPPED.
     * Ids with no case are ignored.
     */
    @Override
    public void onEvent(int eventId, byte[] data, long arg1, long arg2) {

        switch (eventId) {
            case 0:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_PREPARED");
                // A late or repeated PREPARED event is ignored instead of rewinding the state.
                if (PlayerState.PREPARING != mState) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_PREPARED state error : " + mState);
                    return;
                }

                mState = PlayerState.PREPARED;

                // arg1 and arg2 carry the video width and height, narrowed to int, and initDecoder
                // and updateVideoView size the view from them.
                mWidth = (int) arg1;
                mHeight = (int) arg2;

                if (mCallBack != null) {
                    mCallBack.onEvent(0, null, arg1, arg2);
                    UploadLogBridge.log("NativeHwDecMediaplayer_EV_PLAYER_PREPARED");
                }
                break;

            case 1:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_COMPLETED");
                // A completion that arrives after the player has stopped would otherwise reset it
                // and notify the callback a second time.
                if (PlayerState.STOPPED == mState) {
                    return;
                }

                mState = PlayerState.STOPPED;

                // The player is reset before the callback, so the listener sees it already torn
                // down.
                reset();

                if (mCallBack != null) {
                    mCallBack.onEvent(1, null, arg1, arg2);
                }
                break;

            case 2:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SEEK_COMPLETED");
                // Seek completion returns to the state the seek started from, STARTED_SEEKING to
                // STARTED and PAUSED_SEEKING to PAUSED.
                if (mState != PlayerState.STARTED_SEEKING
                        && mState != PlayerState.PAUSED_SEEKING) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SEEK_COMPLETED state error : " + mState);
                    return;
                }
                if (mState == PlayerState.STARTED_SEEKING) {
                    mState = PlayerState.STARTED;
                } else if (mState == PlayerState.PAUSED_SEEKING) {
                    mState = PlayerState.PAUSED;
                }

                if (mCallBack != null) {
                    mCallBack.onEvent(2, null, arg1, arg2);
                }
                break;

            // Unlike PREPARED, a size change is accepted in any state and only updates the stored
            // dimensions.
            case 3:
                // 视频尺寸变化
                mWidth = (int) arg1;
                mHeight = (int) arg2;
                if (mCallBack != null) {
                    mCallBack.onEvent(
                            3,
                            null,
                            arg1,
                            arg2);
                }
                break;

            // Events 6 through 15 are forwarded unchanged. Ids 9, 11, 12, 13 and 14 pass their
            // data payload, and the others pass null.
            case 6:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_START_BUFFERING ");
                if (mCallBack != null) {
                    mCallBack.onEvent(6, null, arg1, arg2);
                }
                break;

            case 7:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_ENDOF_BUFFERING ");
                if (mCallBack != null) {
                    mCallBack.onEvent(7, null, arg1, arg2);
                }
                break;

            case 8:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_NOMORE_DATA ");
                if (mCallBack != null) {
                    mCallBack.onEvent(8, null, arg1, arg2);
                }
                break;

            case 9:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_REDIRECT_ADDR ");
                if (mCallBack != null) {
                    mCallBack.onEvent(9, data, arg1, arg2);
                }
                break;

            case 11:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_SWITCH_URL ");
                if (mCallBack != null) {
                    mCallBack.onEvent(11, data, arg1, arg2);
                }
                break;

            case 12:
                if (mCallBack != null) {
                    mCallBack.onEvent(12, data, arg1, arg2);
                }
                break;

            case 13:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SUB_FINISH ");
                if (mCallBack != null) {
                    mCallBack.onEvent(13, data, arg1, arg2);
                }
                break;

            case 14:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_SUB_ERROR ");
                if (mCallBack != null) {
                    mCallBack.onEvent(14, data, arg1, arg2);
                }
                break;

            case 15:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SKIP_LOTS_OF_FRAMES ");
                if (mCallBack != null) {
                    mCallBack.onEvent(15, null, arg1,
                            arg2);
                }
                break;

            // 错误码
            case 51:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_URL_ERROR ");

                // A URL error is acted on only during preparation, and any other state just logs
                // and returns.
                if (mState != PlayerState.PREPARING) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_URL_ERROR state error : " + mState);
                    return;
                }

                mState = PlayerState.STOPPED;
                reset();

                if (mCallBack != null) {
                    mCallBack.onEvent(51, null, arg1, arg2);
                }
                break;

            case 52:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_NET_ERROR ");

                // Network, timeout, unknown and stream errors stop the player from any state.
                mState = PlayerState.STOPPED;
                reset();

                if (mCallBack != null) {
                    mCallBack.onEvent(52, null, arg1, arg2);
                }
                break;

            case 54:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_ERR_TIMEOUT ");

                mState = PlayerState.STOPPED;
                reset();

                if (mCallBack != null) {
                    mCallBack.onEvent(54, null, arg1, arg2);
                }
                break;

            case 50:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_ERR_UNKNOW ");

                mState = PlayerState.STOPPED;
                reset();

                if (mCallBack != null) {
                    mCallBack.onEvent(50, null, arg1, arg2);

                }
                break;

            case 10:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_PERISSION_TIMEOUT");
                // Uses the same already-stopped guard as completion, so a repeat is not reported
                // twice.
                if (PlayerState.STOPPED == mState) {
                    return;
                }

                mState = PlayerState.STOPPED;
                reset();

                if (mCallBack != null) {
                    mCallBack.onEvent(10, null, arg1, arg2);
                }
                break;

            case 53:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_OPEN_FAILED ");

                // Like the URL error, an open failure counts only while PREPARING.
                if (mState != PlayerState.PREPARING) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_OPEN_FAILED state error : " + mState);
                    return;
                }

                mState = PlayerState.STOPPED;
                reset();

                if (mCallBack != null) {
                    mCallBack.onEvent(53, null, arg1, arg2);
                }

                break;

            case 55:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_HW_DEC_FAIL ");

                // Resets the player but leaves mState as it is. Native arg2 is translated, so -5
                // and 5 both reach the callback as 10005.
                reset();

                if (mCallBack != null) {
                    // 这里需要将错误码arg2由Native错误码转换成为java端的错误码值
                    mCallBack.onEvent(
                            55,
                            null,
                            arg1,
                            errorCodeNativeToJava((int) arg2));
                }
                break;

            case 56:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_STREAM_ERR ");

                mState = PlayerState.STOPPED;
                reset();

                if (mCallBack != null) {
                    mCallBack.onEvent(
                            56,
                            null,
                            arg1,
                            arg2);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Maps a code to 10000 plus its absolute value, so -5 and 5 both give 10005 and 0 gives 10000.
     * For Integer.MIN_VALUE the negation wraps and the result is negative.
     */
    private static int errorCodeNativeToJava(int errorCode) {
        if (errorCode < 0) {
            return -errorCode + 10000;
        }

        return errorCode + 10000;
    }

}
