/*
 * Appointment window given as date strings plus integer start and end times.
 */
package com.pelleza.coduck.api.pay

data class Appointment(var startDate: String, var endDate: String, var startTime: Int, var endTime: Int) { }
