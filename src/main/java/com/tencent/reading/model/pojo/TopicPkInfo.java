/*
 * Holds the response for a two-sided topic vote ("pk"). It pairs a return code with a TopicPkData
 * payload that carries the title, description, option array, participant total, a two-dimensional
 * array of Comment and the current user's choice. Each PkOption carries its own participant count
 * and recent users, and each PkUser holds head and nick strings. All classes are Serializable.
 * Transient fields are skipped by Java serialization and come back null or false after
 * deserialization.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.module.comment.model.CommentWrapperImpl;

import java.io.Serializable;
import java.util.List;

public class TopicPkInfo implements Serializable {
    /**
     * Changing this value makes previously serialized TopicPkInfo instances unreadable by Java
     * deserialization.
     */
    private static final long serialVersionUID = -4268516655811462333L;

    /**
     * 返回码
     */
    public int ret;

    public TopicPkData data;


    /**
     * This list is separate from TopicPkData.result, and both are excluded from serialization.
     */
    public transient List<CommentWrapperImpl> result;

    public static class TopicPkData implements Serializable {
        private static final long serialVersionUID = -1767141694280279158L;

        /**
         * pk id
         */
        public String id;
        /**
         * 标题
         */
        public String title;
        /**
         * 描述
         */
        public String desc;
        /**
         * pk左右选择
         */
        public PkOption[] options;
        /**
         * 总参与数
         */
        public int number_participants;
        /**
         * topicInfo上面的presentation
         */
        public String bar_title;

        /**
         * pk首页：优质评论
         */
        public Comment[][] recent_hot_comments;

        /**
         * 是否是引入的热评
         */
        public transient boolean hasComment = false;

        /**
         * 优质评论
         */
        public transient List<CommentWrapperImpl> result;

        /**
         * 当前用户选择的左/右
         */
        public int my_opinion;
    }

    /**
     * Serializable on its own because TopicPkData's options array is serialized along with it.
     */
    public static class PkOption implements Serializable {
        private static final long serialVersionUID = -8474264735797374770L;

        /**
         * pk的id
         */
        public int id;
        /**
         * 描述标题
         */
        public String desc;
        /**
         * 该option参与的数目
         */
        public int number_participants;
        /**
         * 最近的用户
         */
        public PkUser[] recent_users;

       }
       /**
        * Nested static class so it can be built and serialized without a TopicPkInfo instance.
        */
       public static class PkUser implements Serializable {
        private static final long serialVersionUID = 3490759398595522871L;

        public String head;
        public String nick;
       }

}
