/*
 * Builds a sphere mesh of radius r as a plain triangle list with matching texture coordinates,
 * compiles a shader that samples an external OES texture, and draws the sphere once across the
 * screen or twice side by side. The constructors fill the vertex and texcoord buffers, then
 * initShader creates the program and texture and hands the texture id to the listener. Because of
 * those GL calls, construction needs a current GLES context. drawSelf draws nothing until
 * setWidthAndHeight has been given positive sizes and a config chooser is present, which only the
 * three-argument constructor sets.
 */
package com.tencent.qqlive.mediaplayer.vr.objects;

import android.opengl.GLES20;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.vr.config.IVRConfigChooser;
import com.tencent.qqlive.mediaplayer.vr.render.VRTextureRender;
import com.tencent.qqlive.mediaplayer.vr.tools.MatrixTools;
import com.tencent.qqlive.mediaplayer.vr.tools.VRShaderUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class VRTextureSphere {

    private static final String FILE_NAME = "VRTextureSphere.java";
    private static final String TAG = "MediaPlayerMgr";

    /**
     * Bind target for external textures, which GLES20 has no constant for; the fragment shader's
     * samplerExternalOES reads whatever is bound to this target.
     */
    private static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;
    /**
     * Gives angleSpan 360/60 = 6 degrees: 60 slices around and 180/6 = 30 bands from pole to pole.
     * initVertexData passes the same 60 and 30 to generateTexCoor, so both buffers hold 30*60*6 =
     * 10800 vertices. A value that does not divide 360 would break that match.
     */
    private static final int NUMBER_OF_SLICES = 60;
    FloatBuffer mVertexBuffer;
    FloatBuffer mTexCoorBuffer; //顶点纹理数据缓冲

    private final float PI = (float) Math.PI;

    private VRTextureRender.TexturePrepared mPreparedListener;
    private boolean initied = false;
    private IVRConfigChooser mVRconfigChooser;
    /**
     * The stMatrix from MatrixTools transforms the incoming texture coordinate, and only its xy
     * reaches the fragment shader.
     */
    private static final String vertex =
        "attribute vec3 position;\n" +
        "attribute mediump vec4 textureCoordinate;\n" +
        "varying mediump vec2 coordinate;\n" +
        "uniform mat4 transformMatrix;\n" +
        "uniform mat4 stMatrix;" +
        "void main()\n" +
        "{\n" +
        "   gl_Position = transformMatrix * vec4(position, 1);\n" +
        "   coordinate = (stMatrix * textureCoordinate).xy;\n" +
        "}\n";


    /**
     * With no config chooser, drawSelf always returns before drawing.
     */
    public VRTextureSphere(float r, VRTextureRender.TexturePrepared prepared) {
        LogUtil.printTag(FILE_NAME, 0, 50, TAG, "VRTextureSphere Construct, " + prepared);
        mPreparedListener = prepared;
        initVertexData(r);
        // Cleared so that initShader below does not return early.
        initied = false;
        initShader();
    }

    public VRTextureSphere(float r, VRTextureRender.TexturePrepared prepared, IVRConfigChooser iVRConfigChooser) {
        LogUtil.printTag(FILE_NAME, 0, 50, TAG, "VRTextureSphere Construct, " + prepared + "View type:" + iVRConfigChooser);
        mPreparedListener = prepared;
        initVertexData(r);
        initied = false;
        // initShader runs before the chooser is stored, so the listener is notified while
        // mVRconfigChooser is still null.
        initShader();
        mVRconfigChooser = iVRConfigChooser;
    }

    /**
     * Each eye in split mode gets half the width, rounded down: 1081 gives 540 per eye.
     */
    public void setWidthAndHeight(int w, int h) {
        _screenWidth = w;
        _screenHeight = h;
        _binoViewPortW = _screenWidth/2;
    }


    private static final String fragment =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision highp float;\n" +
                    "varying highp vec2 coordinate;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_FragColor = texture2D(sTexture, coordinate);\n" +
                    "}\n";

    private int _Program;
    private int _position;
    private int _textureCoordinate;
    private int _transformMatrix;
    private int _stMatrix;
    private int mTextureID;
    private int _screenWidth;
    private int _screenHeight;
    private int _binoViewPortW;
    int vCount = 0;

    /**
     * drawSelf skips until initShader runs again, and that call makes a new program and texture
     * and reports the new id to the listener.
     */
    public void reset() {
        initied = false;
    }

    /**
     * Clears only the current viewport area when scissoring is on. The clear color is set after
     * the clear, so it applies from the next clear onward.
     */
    public void drawViewport() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0, 1, 0 ,1f);//背景绿
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureID);    //OES特殊处理
        checkError("glBindTexture  OES");
        GLES20.glUniformMatrix4fv(_transformMatrix, 1, false, MatrixTools.getFinalMatrix(), 0);
        checkError("glUniformMatrix, transformMatrix");
        GLES20.glUniformMatrix4fv(_stMatrix, 1, false, MatrixTools.getSTMatrix(), 0);
        checkError("glUniformMatrix, stMatrix");

        // The buffers are client-side direct buffers read from position 0; the stride of 3 * 4
        // bytes is three packed floats per vertex.
        GLES20.glVertexAttribPointer(_position, 3,
                GLES20.GL_FLOAT, false,
                3 * 4, mVertexBuffer);

        checkError("glVertexAttribPointer, _position");
        GLES20.glVertexAttribPointer(_textureCoordinate, 2,
                GLES20.GL_FLOAT, false,
                2 * 4, mTexCoorBuffer);
        checkError("glVertexAttribPointer, _textureCoordinate");
        GLES20.glEnableVertexAttribArray(_position);
        GLES20.glEnableVertexAttribArray(_textureCoordinate);
        // vCount vertices form vCount/3 separate triangles (10800 vertices with 60 slices).
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vCount);
    }

    public void drawSelf() {
        if (!initied) {
            return;
        }
        if(_screenWidth < 1 || _screenHeight < 1) {
            return;
        }
        if(mVRconfigChooser == null){
            return;
        }
        // Type 2 draws the same scene into the left and right halves. Type 1 and every other value
        // draw one full-screen view.
        switch (mVRconfigChooser.getVRConfig().getVrVisonType()) {
            case 2:
                //分屏绘制
                GLES20.glViewport(0,0, _binoViewPortW, _screenHeight);
                // Scissoring limits the glClear inside drawViewport to this half; without it, the
                // right-half pass would erase the left eye.
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                GLES20.glScissor(0,0, _binoViewPortW, _screenHeight);
                drawViewport();

                GLES20.glViewport(_binoViewPortW,0,_binoViewPortW, _screenHeight);
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                GLES20.glScissor(_binoViewPortW,0,_binoViewPortW, _screenHeight);
                drawViewport();
                // Turned off so that later rendering and clears are not clipped to the right half.
                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                break;
            case 1:
                GLES20.glViewport(0,0, _screenWidth, _screenHeight);
                drawViewport();
                break;
            default:{
                GLES20.glViewport(0,0, _screenWidth, _screenHeight);
                drawViewport();
            break;
            }
        }
    }

    public void initShader() {
        if (initied) {
            return;
        }
        // Set before the GL calls, so a second call returns at once even if the program build
        // produced errors.
        initied = true;
        _Program = VRShaderUtil.createProgram(vertex, fragment);

        GLES20.glUseProgram(_Program);
        checkError("glUseProgram");
        _position = GLES20.glGetAttribLocation(_Program, "position");
        _textureCoordinate = GLES20.glGetAttribLocation(_Program, "textureCoordinate");
        _transformMatrix = GLES20.glGetUniformLocation(_Program, "transformMatrix");
        _stMatrix = GLES20.glGetUniformLocation(_Program, "stMatrix");
        checkError("getParams");
        int textures[] = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureID);
        checkError("glBindTexture");

        // Minification uses nearest sampling and magnification uses linear filtering; external
        // textures are not given mipmaps here.
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkError("glTexParameterf");
        GLES20.glEnableVertexAttribArray(_position);
        checkError("glEnableVertex _position");
        GLES20.glEnableVertexAttribArray(_textureCoordinate);
        checkError("glEnableVertex _textureCoordinate");

        // 通知纹理已就绪，传出纹理ID
        if(mPreparedListener != null){
            mPreparedListener.onPrepared(mTextureID);
        }
    }

    /**
     * Reads one GL error flag per call and logs the result even when there is no error. Codes not
     * listed keep the "Unknown ERROR" prefix, and the returned string is the same text that was
     * logged.
     */
    private String checkError(String FunctionName) {
        String strPrefix = "Unknown ERROR in ";
        switch (GLES20.glGetError()) {
            case GLES20.GL_NO_ERROR:
                strPrefix = "Render No ERROR in ";
                break;
            case GLES20.GL_INVALID_ENUM:
                strPrefix = "Render ERROR INVALID_ENUM in ";
                break;
            case GLES20.GL_INVALID_VALUE:
                strPrefix = "Render ERROR INVALID_VALUE in ";
                break;
            case GLES20.GL_INVALID_OPERATION:
                strPrefix = "Render ERROR INVALID_OPERATION in ";
                break;
            case GLES20.GL_OUT_OF_MEMORY:
                strPrefix = "Render ERROR OUT_OF_MEMORY in ";
                break;
        }
        LogUtil.printTag(FILE_NAME, 0, 50, TAG, strPrefix + FunctionName);
        return strPrefix + FunctionName;
    }

    /**
     * vAngle walks latitude from 90 down to -84 in 6-degree steps (30 bands), and hAngle walks
     * longitude from 360 down to 6 (60 slices). Each step emits the quad made of points 1 (vAngle,
     * hAngle), 2 (one band lower), 3 (next longitude) and 4 (lower and next) as triangles 1-3-2
     * and 2-3-4.
     */
    public void initVertexData(float r) {
        ArrayList<Float> alVertix = new ArrayList<Float>();
        int angleSpan = 360 / NUMBER_OF_SLICES;
        r = r * 1.0f;
        for (int vAngle = 90; vAngle > -90; vAngle = vAngle - angleSpan) // 垂直方向angleSpan度一份
        {
            for (int hAngle = 360; hAngle > 0; hAngle = hAngle - angleSpan) // 水平方向angleSpan度一份
            {
                // xozLength is the radius of the latitude circle in the xz plane. At vAngle = 90
                // it is 0, so points 1 and 3 both sit on the pole and the top row's first
                // triangles have zero area.
                double xozLength = r * Math.cos(Math.toRadians(vAngle));
                float x1 = (float) (xozLength *  Math.cos(Math.toRadians(hAngle)));
                float z1 = (float) (xozLength *  Math.sin(Math.toRadians(hAngle)));
                float y1 = (float) (r *  Math.sin(Math.toRadians(vAngle)));
                double xozLength2 = r * Math.cos(Math.toRadians(vAngle - angleSpan));
                float x2 = (float) (xozLength2 *  Math.cos(Math.toRadians(hAngle)));
                float z2 = (float) (xozLength2 *  Math.sin(Math.toRadians(hAngle)));
                float y2 = (float) (r *  Math.sin(Math.toRadians(vAngle - angleSpan)));
                float x3 = (float) (xozLength *  Math.cos(Math.toRadians(hAngle - angleSpan)));
                float z3 = (float) (xozLength *  Math.sin(Math.toRadians(hAngle - angleSpan)));
                float y3 = (float) (r *  Math.sin(Math.toRadians(vAngle)));
                float x4 = (float) (xozLength2 *  Math.cos(Math.toRadians(hAngle - angleSpan)));
                float z4 = (float) (xozLength2 *  Math.sin(Math.toRadians(hAngle - angleSpan)));
                float y4 = (float) (r *  Math.sin(Math.toRadians(vAngle - angleSpan)));
                alVertix.add(x1);alVertix.add(y1);alVertix.add(z1);
                alVertix.add(x3);alVertix.add(y3);alVertix.add(z3);
                alVertix.add(x2);alVertix.add(y2);alVertix.add(z2);
                alVertix.add(x2);alVertix.add(y2);alVertix.add(z2);
                alVertix.add(x3);alVertix.add(y3);alVertix.add(z3);
                alVertix.add(x4);alVertix.add(y4);alVertix.add(z4);
              }
        }

        // 30 bands * 60 slices * 6 vertices = 10800 vertices, or 32400 floats.
        vCount = alVertix.size()/3;
        float vertices[] = new float[vCount * 3];
        for (int i = 0; i < alVertix.size(); i++) {
            vertices[i] = alVertix.get(i);
        }

        // A direct buffer in native byte order lets GL read the floats straight from client
        // memory.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();  //使用float值转成FloatBuffer
        mVertexBuffer.put(vertices);
        mVertexBuffer.position(0);

        // The texcoord order must follow the vertex loop. Band i gives t from i/30 and slice j
        // gives s from j/60, so the first quad (vAngle 90, hAngle 360) maps to s 0..1/60 and t
        // 0..1/30.
        float texCoor[] = generateTexCoor(NUMBER_OF_SLICES, NUMBER_OF_SLICES/2);
        // 将坐标数据转为FloatBuffer，用以传入给OPENGL ES程序
        // 创建顶点纹理数据缓冲
        ByteBuffer llbb = ByteBuffer.allocateDirect(texCoor.length * 4);
        llbb.order(ByteOrder.nativeOrder());
        mTexCoorBuffer = llbb.asFloatBuffer();
        mTexCoorBuffer.put(texCoor);
        mTexCoorBuffer.position(0);
    }

    /**
     * Emits six (s, t) pairs per cell in the order 1, 3, 2, 2, 3, 4 used by initVertexData. Point
     * 3 (next longitude) gets s + sizew and point 2 (lower band) gets t + sizeh.
     */
    public float[] generateTexCoor(int bw,int bh) {

        // 12 floats per cell; for 60 by 30 that is 21600 floats, which is 10800 pairs.
        float[] result = new float[bw*bh*6*2];

        float sizew=1.0f/bw;// 每列宽度
        float sizeh=1.0f/bh;// 每行高度

        int c=0;
        for(int i=0;i<bh;i++){
            for(int j=0;j<bw;j++){

                float s=j*sizew;
                float t=i*sizeh;

                result[c++]=s;
                result[c++]=t;

                result[c++]=s+sizew;
                result[c++]=t;

                result[c++]=s;
                result[c++]=t+sizeh;

                result[c++]=s;
                result[c++]=t+sizeh;

                result[c++]=s+sizew;
                result[c++]=t;

                result[c++]=s+sizew;
                result[c++]=t+sizeh;
            }
        }
        return  result;
    }
}
