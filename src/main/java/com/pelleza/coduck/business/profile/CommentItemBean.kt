package com.pelleza.coduck.business.profile

import java.sql.Timestamp

/**
 * A comment row. The no-arg constructor leaves text and user fields null, ids zero, activityName
 * empty and score 0.
 */
class CommentItemBean {
    private var fromUserName: String? = null
    private var fromUserAvatar: String? = null
    private var toUserName: String? = null
    private var toUserAvatar: String? = null
    private var text: String? = null
    private var rootCommentId: Long = 0
    private var parentCommentId: Long = 0
    private var toUserId: Long = 0
    private var createdAt: Timestamp? = null
    private var updatedAt: Timestamp? = null
    private var isAnonymous: Boolean? = null
    private var id: Long = 0
    private var activityId: Long = 0
    private var fromUserId: Long = 0
    private var activityName: String = ""
    private var score: Float = 0F

    /**
     * courseId is stored as activityId. Neither constructor sets activityName or score, so they
     * keep their defaults.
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

    constructor()

    fun getActivityName(): String = activityName

    fun getId(): Long = id

    fun getActivityId(): Long = activityId

    fun getText(): String? = text

    fun getRootCommentId(): Long = rootCommentId

    fun getParentCommentId(): Long = parentCommentId

    fun getFromUserId(): Long = fromUserId

    fun getFromUserName(): String? = fromUserName

    fun getFromUserAvatar(): String? = fromUserAvatar

    fun getToUserId(): Long = toUserId

    fun getToUserName(): String? = toUserName

    fun getToUserAvatar(): String? = toUserAvatar

    fun getCreatedAt(): Timestamp? = createdAt

    fun getUpdatedAt(): Timestamp? = updatedAt

    /**
     * Nullable because the no-arg constructor never assigns it.
     */
    fun isAnonymous(): Boolean? = isAnonymous

    fun getScore(): Float = score

}
