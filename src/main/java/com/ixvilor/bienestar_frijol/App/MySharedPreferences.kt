/*
 * Stores the signed-in user's identity, the selected junta, the current actividad and the on/off
 * state of each plaga in one private SharedPreferences file, exposed as typed properties. Each
 * getter reads its key with a fixed default: 0 for numbers and true for every plaga flag. Each
 * setter writes one key through apply(), so the new value is visible to the next getter at once
 * and reaches disk in the background. Any instance built from any Context reads the same file, so
 * a value set through one instance shows in all the others.
 */
package com.ixvilor.bienestar_frijol.App

import android.content.Context

class MySharedPreferences(context: Context) {
    /**
     * This name also appears as DATABASE_NAME in AppDataBase, but that is a separate SQLite file.
     * Renaming it here orphans every value already saved under the old file.
     */
    private val fileName = "ixvilor_bienestar_frijol"
    private val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    /**
     * Reads 0 until something is written, so a caller cannot tell an unset id from a stored 0.
     */
    var user_id:Long
        get() = prefs.getLong("user_id",0)
        set(value){
            // apply() does not report failure. Use commit() only where a caller must know that the
            // write reached disk.
            prefs.edit().putLong("user_id",value).apply()
        }
    var nombre:String?
        get() = prefs.getString("nombre","")
        set(value){
            // Android treats putString with a null value as a removal, so assigning null makes the
            // getter fall back to its default.
            prefs.edit().putString("nombre",value).apply()
        }
    var apellido_paterno:String?
        get() = prefs.getString("apellido_paterno","")
        set(value){
            prefs.edit().putString("apellido_paterno",value).apply()
        }
    var apellido_materno:String?
        get() = prefs.getString("apellido_materno","")
        set(value){
            prefs.edit().putString("apellido_materno",value).apply()
        }
    var junta_id:Long
        get() = prefs.getLong("junta_id",0)
        set(value){
            prefs.edit().putLong("junta_id",value).apply()
        }
    var personal_id:Long
        get() = prefs.getLong("personal_id",0)
        set(value){
            prefs.edit().putLong("personal_id",value).apply()
        }

    var junta_sicafi_id:Long
        get() = prefs.getLong("junta_sicafi_id",0)
        set(value){
            prefs.edit().putLong("junta_sicafi_id",value).apply()
        }
    var junta_name:String?
        get() = prefs.getString("junta_name","")
        set(value){
            prefs.edit().putString("junta_name",value).apply()
        }
    var email:String?
        get() = prefs.getString("email","")
        set(value){
            prefs.edit().putString("email",value).apply()
        }
    /**
     * Kept as Int, unlike the other ids. Reading this key with getLong would throw
     * ClassCastException, because SharedPreferences keeps the stored type.
     */
    var actividad_id:Int
        get() = prefs.getInt("actividad_id",0)
        set(value){
            prefs.edit().putInt("actividad_id",value).apply()
        }

    //Plagas
    var plaga1:Boolean
        get() = prefs.getBoolean("plaga1",true)
        set(value){
            // Each plaga flag defaults to true, so every plaga counts as enabled until a false
            // value is written for it.
            prefs.edit().putBoolean("plaga1",value).apply()
        }
    var plaga2:Boolean
        get() = prefs.getBoolean("plaga2",true)
        set(value){
            prefs.edit().putBoolean("plaga2",value).apply()
        }
    var plaga3:Boolean
        get() = prefs.getBoolean("plaga3",true)
        set(value){
            prefs.edit().putBoolean("plaga3",value).apply()
        }
    var plaga4:Boolean
        get() = prefs.getBoolean("plaga4",true)
        set(value){
            prefs.edit().putBoolean("plaga4",value).apply()
        }
    var plaga7:Boolean
        get() = prefs.getBoolean("plaga7",true)
        set(value){
            prefs.edit().putBoolean("plaga7",value).apply()
        }
    var plaga8:Boolean
        get() = prefs.getBoolean("plaga8",true)
        set(value){
            prefs.edit().putBoolean("plaga8",value).apply()
        }
    var plaga9:Boolean
        get() = prefs.getBoolean("plaga9",true)
        set(value){
            prefs.edit().putBoolean("plaga9",value).apply()
        }
    var plaga10:Boolean
        get() = prefs.getBoolean("plaga10",true)
        set(value){
            prefs.edit().putBoolean("plaga10",value).apply()
        }
    /**
     * Same pattern as the flags above: true unless explicitly cleared.
     */
    var plaga11:Boolean
        get() = prefs.getBoolean("plaga11", true)
        set(value){
            prefs.edit().putBoolean("plaga11",value).apply()
        }
    var plaga12:Boolean
        get() = prefs.getBoolean("plaga12", true)
        set(value){
            prefs.edit().putBoolean("plaga12",value).apply()
        }
    var plaga13:Boolean
        get() = prefs.getBoolean("plaga13", true)
        set(value){
            prefs.edit().putBoolean("plaga13",value).apply()
        }
}
