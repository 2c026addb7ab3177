/*
 * Holds one comment, with its author and addressee, thread ids, timestamps and anonymity flag.
 * Values are set only through the full constructor or left at defaults by the empty one, because
 * every setter is private. The constructor's courseId is stored as activityId and content as text.
 * Neither constructor assigns activityName or score, so they stay "" and 0F.
 */
package com.pelleza.coduck.business.profile

import java.sql.Timestamp

class CommentItemBean {
    var fromUserName: String? = null
        private set
    var fromUserAvatar: String? = null
        private set
    var toUserName: String? = null
        private set
    var toUserAvatar: String? = null
        private set
    var text: String? = null
        private set
    var rootCommentId: Long = 0
        private set
    var parentCommentId: Long = 0
        private set
    var toUserId: Long = 0
        private set
    var createdAt: Timestamp? = null
        private set
    var updatedAt: Timestamp? = null
        private set
    var isAnonymous: Boolean? = null
        private set
    var id: Long = 0
        private set
    var activityId: Long = 0
        private set
    var fromUserId: Long = 0
        private set
    var activityName: String = ""
        private set
    var score: Float = 0F
        private set

    /**
     * Copies every argument straight into its property. Example: a top-level comment could pass
     * the same value for rootCmntId and parentCmntId, and each is stored unchanged.
     */
    constructor(
        id: Long, courseId: Long, content: String,
        rootCmntId: Long, parentCmntId: Long,
        fromUserId: Long, fromUserName: String, fromUserAvatar: String,
        toUserId: Long, toUserName: String, toUserAvatar: String,
        isAnonymous: Boolean, createAt: Timestamp, updateAt: Timestamp
    ) {
        this.id = id
        this.activityId = courseId
        this.text = content
        this.rootCommentId = rootCmntId
        this.parentCommentId = parentCmntId
        this.fromUserId = fromUserId
        this.fromUserName = fromUserName
        this.fromUserAvatar = fromUserAvatar
        this.toUserId = toUserId
        this.toUserName = toUserName
        this.toUserAvatar = toUserAvatar
        this.createdAt = createAt
        this.updatedAt = updateAt
        this.isAnonymous = isAnonymous
    }

    /**
     * Leaves every property at its default: nullable fields null, ids 0.
     */
    constructor()
}
