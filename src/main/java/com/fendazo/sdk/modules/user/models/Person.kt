/*
 * Describes a person by gender and year of birth, reads and writes that pair as JSON, and treats
 * two instances as equal when both values match. Deserialization logs and returns null on any bad
 * field instead of throwing.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import org.json.JSONObject

open class Person(val gender: EHumanGender, val yearOfBirth: Int): IJsonSerializable {
    companion object: IJsonDeserializer<Person> {
        private val className = Person::class.java.simpleName


        override fun deserialize(rawData: JSONObject): Person? {
            try {

                val gender: EHumanGender = rawData.getSerializedEnum("gender", EHumanGender::class.java)!!
                // getString coerces a JSON number to text, so both 1990 and "1990" give 1990,
                // while a value such as "199x" makes toInt throw and the result null.
                val yearOfBirth: Int = rawData.getString("yearOfBirth").toInt()

                return Person(
                    gender,
                    yearOfBirth
                )
            }
            catch (exception: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${Person::class.java}")
                HeartLog.logThrowable(exception)
                return null
            }
        }
    }

    /**
     * The is check lets a subclass instance equal a plain Person with the same gender and year.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Person) {
            return false
        }

        return other.gender == this.gender && other.yearOfBirth == this.yearOfBirth
    }

    override fun serialize(): JSONObject {
        val json = JSONObject()

        json.put("gender", gender.mSerializedName)
        json.put("yearOfBirth", yearOfBirth)

        return json
    }
}
