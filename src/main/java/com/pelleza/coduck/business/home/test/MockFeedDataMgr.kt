/*
 * Builds fixed in-memory activity and journey lists from hard-coded values, reached through one
 * lazily created shared instance. getFakeCourses creates four ActivityEntity objects that share
 * the same price tiers, and each gets its own day slots from createDaySlots. createDaySlots reads
 * the current date, so the slot labels move with the clock. generateBookTimeSlot returns a single
 * slot starting at hour 17, and getFakeOrders returns four JourneyEntity objects with different
 * statuses. Nothing is cached: every call builds new objects, so a caller can change a result
 * without affecting later calls.
 */
package com.pelleza.coduck.business.home.test

import com.pelleza.coduck.api.MediaInfo
import com.pelleza.coduck.api.course.ActivityEntity
import com.pelleza.coduck.api.course.PriceDurationInfo
import com.pelleza.coduck.api.order.JourneyEntity
import com.pelleza.coduck.api.order.JourneyStatusEnum
import com.pelleza.coduck.business.activity.ActivityStatus
import com.pelleza.coduck.business.profile.activity.DaySlot
import com.pelleza.coduck.business.profile.activity.TimeSlot
import java.util.Calendar
import kotlin.LazyThreadSafetyMode

/**
 * Because the constructor is private, the companion's instance is the only way to get an object.
 */
class MockFeedDataMgr private constructor()  {
    companion object {
        /**
         * SYNCHRONIZED mode means that if several threads reach this at the same time on first
         * use, only one object is built; every later read returns that same object.
         */
        val instance: MockFeedDataMgr by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MockFeedDataMgr()
        }
    }

    /**
     * userId is never read, so any value returns the same four entries. Only the second entry sets
     * id; the others keep whatever default ActivityEntity gives.
     */
    fun getFakeCourses(userId: Long): ArrayList<ActivityEntity> {
        val fake = arrayListOf<ActivityEntity>()

        fake.add(ActivityEntity().apply {
            name = "网球对抗提高"
            content =
                "比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了。比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了。比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了"
            // Each entry pairs an amount with a count, for example 350.00 with 1 and 1200.00 with
            // 6. All four activities use these same four tiers.
            prices = arrayListOf(
                PriceDurationInfo(350.00, 1),
                PriceDurationInfo(600.00, 2),
                PriceDurationInfo(800.00, 3),
                PriceDurationInfo(1200.00, 6)
            )
            media = arrayListOf(
                MediaInfo.createImage(
                    "https://sns-img-bd.xhscdn.com/1000g0082i75sa8cim03g49nu3mcucll7mq48gd0?imageView2/2/w/format/png"
                )
            )
            // Each activity calls createDaySlots on its own, so no two activities share a DaySlot
            // list, and their labels could differ if a call runs just after midnight.
            availableTimes = createDaySlots()
            availableLocations = arrayListOf("国家网球中心")
            status = ActivityStatus.IN_REVIEW
            soldCount = 24
        })

        fake.add(ActivityEntity().apply {
            id = 27L
            name = "战绳减脂"
            prices = arrayListOf(
                PriceDurationInfo(350.00, 1),
                PriceDurationInfo(600.00, 2),
                PriceDurationInfo(800.00, 3),
                PriceDurationInfo(1200.00, 6)
            )
            content =
                "比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了"
            media = arrayListOf(
                MediaInfo.createImage(
                    "https://sns-img-bd.xhscdn.com/1040g00830olr7epp2c0048gva02fn4ioihlsbf0?imageView2/2/w/format/png"
                )
            )
            availableTimes = createDaySlots()
            availableLocations = arrayListOf("NewPower健身工作室")
            status = ActivityStatus.IN_REVIEW
            soldCount = 200
        })

        fake.add(ActivityEntity().apply {
            name = "高尔夫入门"
            prices = arrayListOf(
                PriceDurationInfo(350.00, 1),
                PriceDurationInfo(600.00, 2),
                PriceDurationInfo(800.00, 3),
                PriceDurationInfo(1200.00, 6)
            )
            content =
                "比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了。比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了"
            media = arrayListOf(
                MediaInfo.createImage(
                    "https://sns-img-hw.xhscdn.com/1000g0082qckru1ek400g4930oa88u61nu7plg4o?imageView2/2/w/format/png"
                )
            )
            availableTimes = createDaySlots()
            availableLocations = arrayListOf("优约高尔夫球场")
            status = ActivityStatus.IN_REVIEW
            soldCount = 15
        })

        fake.add(ActivityEntity().apply {
            name = "CrossFit进阶训练"
            prices = arrayListOf(
                PriceDurationInfo(350.00, 1),
                PriceDurationInfo(600.00, 2),
                PriceDurationInfo(800.00, 3),
                PriceDurationInfo(1200.00, 6)
            )
            // Only this content has a CRLF break followed by a leading space; the other contents
            // are single unbroken strings.
            content =
                "比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。\r\n" +
                        " 比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了比照片还要好看，摘下护脸的时候惊到我了，哈哈哈多亏了美女教练，爱上滑雪了。比较适合进阶的玩家，人长的很好看，但是价格实在是太贵了"
            media = arrayListOf(
                MediaInfo.createImage(
                    "https://sns-img-bd.xhscdn.com/1040g00830nhhg41un2705ooadrq3ood2dberoao?imageView2/2/w/format/png"
                )
            )
            availableTimes = createDaySlots()
            availableLocations = arrayListOf("SoulBuilding Studio")
            status = ActivityStatus.IN_REVIEW
            soldCount = 65
        })

        return fake
    }

    /**
     * Returns two DaySlot entries, today and then tomorrow, each labelled year/month/day without
     * zero padding and each holding three TimeSlots.
     */
    fun createDaySlots(): ArrayList<DaySlot> {
        val slots = arrayListOf<DaySlot>()

        // getInstance uses the default time zone and the current time, so the labels depend on
        // when and where this runs.
        val calendar = Calendar.getInstance()

        for (i in 0..1) {
            // On the first pass, adding 0 leaves today in place. On the second pass, adding 1
            // moves the same calendar forward a day, rolling over month and year, so the last day
            // of a month becomes day 1 of the next.
            if (i == 1) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 0)
            }
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH counts from zero, so the +1 makes January show as 1.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val dateLabel = "${year}/${month}/${day}"
            val timeSlots = ArrayList<TimeSlot>()
            // Hours 6, 7 and 8 give the slots 6–7, 7–8 and 8–9, each with its flag set to true.
            for (j in 6..8) {
                timeSlots.add(
                    TimeSlot(
                        j,
                        j + 1,
                        true
                    )
                )
            }

            slots.add(
                DaySlot(
                    dateLabel,
                    timeSlots
                )
            )
        }

        return slots
    }

    /**
     * Always starts at 17 and ends at 17 + duration, with the flag set to false. duration is not
     * checked, so 0 gives an empty 17–17 slot and 8 gives an end value of 25.
     */
    fun generateBookTimeSlot(duration: Int) : TimeSlot {
        return TimeSlot(17, 17 + duration, false)
    }

    /**
     * Builds a new list of four journeys with ids 1001 to 1004; each paymentOrderId is the same
     * number as text.
     */
    fun getFakeOrders(): List<JourneyEntity> {
        return listOf(JourneyEntity().apply {
            id = 1001L
            userId = 1
            activityId = 101
            coachId = 201
            paymentOrderId = "1001"
            // daySlot and rating are null in all four journeys, so code reading them must handle
            // null.
            daySlot = null
            location = "Highlands Trail"
            // Each journey has a different status: CREATE, COACH_CONFIRM_ORDERS,
            // USER_CONFIRM_COMPLETED and USER_CANCEL, in that order.
            status = JourneyStatusEnum.CREATE
            activityName = "Mountain Hiking"
            userName = "Alice"
            price = 300.0
            coverUrl = "https://img1.baidu.com/it/u=3319242898,785615975&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=450"
            rating = null
        }, JourneyEntity().apply {
            id = 1002L
            userId = 2
            activityId = 102
            coachId = 202
            paymentOrderId = "1002"
            daySlot = null
            location = "Rapid River"
            status = JourneyStatusEnum.COACH_CONFIRM_ORDERS
            activityName = "River Rafting"
            userName = "Bob"
            price = 350.0
            coverUrl = "https://img2.baidu.com/it/u=3925801383,4071566221&fm=253&fmt=auto&app=138&f=JPEG?w=680&h=454"
            rating = null
        }, JourneyEntity().apply {
            id = 1003L
            userId = 3
            activityId = 103
            coachId = 203
            paymentOrderId = "1003"
            daySlot = null
            location = "Sky High"
            status = JourneyStatusEnum.USER_CONFIRM_COMPLETED
            activityName = "Skydiving"
            userName = "Charlie"
            price = 500.0
            coverUrl = "https://img2.baidu.com/it/u=420276926,1488836350&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500"
            rating = null
        }, JourneyEntity().apply {
            id = 1004L
            userId = 4
            activityId = 104
            coachId = 204
            paymentOrderId = "1004"
            daySlot = null
            location = "Boulder Ridge"
            status = JourneyStatusEnum.USER_CANCEL
            activityName = "Rock Climbing"
            userName = "Daisy"
            price = 250.0
            coverUrl = "https://img1.baidu.com/it/u=3836270606,3246877473&fm=253&fmt=auto&app=138&f=JPEG?w=640&h=425"
            rating = null
        })
    }
}
