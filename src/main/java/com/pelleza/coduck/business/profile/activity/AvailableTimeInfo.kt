/*
 * Converts between day slots that hold many time slots and flat entries that pair one date with
 * one time slot. The seperateSlots functions split the day slots apart, and mergeSingleDaySlots
 * groups the entries back by date.
 */
package com.pelleza.coduck.business.profile.activity

fun DaySlot.seperateSlots(): ArrayList<SingleTimeDaySlot>{
    val singleSlots = ArrayList<SingleTimeDaySlot>()
    // A null timeSlots list gives an empty result.
    timeSlots?.forEach {
        singleSlots.add(SingleTimeDaySlot(date,it))
    }
    return singleSlots
}

fun ArrayList<DaySlot>.seperateSlots(): List<SingleTimeDaySlot> {
    val results = ArrayList<SingleTimeDaySlot>()
    this.forEach {
        results.addAll(it.seperateSlots())
    }
    return results
}

fun List<SingleTimeDaySlot>.mergeSingleDaySlots(): ArrayList<DaySlot>{
    val daySlots = ArrayList<DaySlot>()
    this.forEach {
        // This is a linear search for every entry, and days keep the order in which their dates
        // first appear.
        val slot = daySlots.firstOrNull { item->item.date == it.date }
        if(slot == null){
            daySlots.add(
                DaySlot(
                    it.date,
                    arrayListOf(it.timeSlot)
                )
            )
        }else{
            slot.timeSlots?.add(it.timeSlot)
        }
    }
    return daySlots
}
