/*
 * Ships a prebuilt SQLite file in the app assets and reads and updates recipe data from it. On
 * construction, the helper points DB_PATH at the app's database directory. If the file is missing,
 * it lets SQLiteOpenHelper create it and then overwrites it with the asset copy; otherwise it
 * opens an extra read-write handle in myDB. Each query method gets its connection from
 * writableDatabase, maps every cursor row into a CategoriesModel or SubCatModel list, and closes
 * the cursor. Favorites live in a column of the recipe table, written by setFavorite and read back
 * by getFavlist.
 */
package foodie.apppixels.com.foodie.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import foodie.apppixels.com.foodie.model.CategoriesModel
import foodie.apppixels.com.foodie.model.SubCatModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class DataBaseHelper(private val context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * A second connection, separate from the helper's own, assigned by opendatabase and released
     * in close.
     */
    var myDB: SQLiteDatabase? = null

    var TABLE_MENU_INFO = "menu_info"
    var TABLE_RECIPE = "recipe"
    var TABLE_FAVORITE = "table_favorite"

    init {
        // Paths are built by joining DB_PATH and DB_NAME as strings, so the directory needs the
        // trailing slash.
        DB_PATH = context.getDatabasePath(DB_NAME).parent + "/"
        val dbexist = checkdatabase()
        if (dbexist) {
            println("Database exists")
            opendatabase()
        } else {
            println("Database doesn't exist")
            val dir = File("/sdcard/Android/data/foodie.apppixels.com.foodie/")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The file check, the copy and the open all use DB_PATH + DB_NAME, so they must agree
            // on one location.
            createdatabase()
        }

    }

    @Synchronized
    override fun close() {
        // Closes the extra handle before the helper closes the connection it opened itself.
        if (myDB != null) myDB!!.close()
        super.close()
    }

    fun opendatabase() {
        val mypath = DB_PATH + DB_NAME

        // Opening through the helper first lets it compare the stored version with DB_VERSION and
        // run onUpgrade, which replaces the file before myDB opens it.
        readableDatabase
        writableDatabase
        myDB = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE)
    }

    fun createdatabase() {
        // Asking for writableDatabase makes SQLiteOpenHelper create the file and record
        // DB_VERSION, and copydatabase then overwrites its contents with the asset.
        writableDatabase
        copydatabase()
    }

    @Throws(IOException::class)
    private fun copyStream(inp: InputStream, os: OutputStream) {
        // Copies in chunks of up to 1024 bytes until read returns -1, then closes both streams.
        val buf = ByteArray(1024)
        var c = 0
        while (c != -1) {
            c = inp.read(buf)
            if (c != -1)
                os.write(buf, 0, c)
        }
        inp.close()
        os.close()
    }

    // Copies the bundled database from the assets into the app's database directory
    fun copydatabase() {
        try {
            val myinput = context.assets.open(DB_NAME)

            val outfilename = DB_PATH + DB_NAME
            // use closes both streams even when the copy throws, and FileOutputStream truncates
            // any existing file before writing.
            FileOutputStream(outfilename).use { out -> myinput.use { it.copyTo(out) } }

        } catch (e: IOException) {
            Log.e("QQQ", e.message)
        }

    }

    fun checkdatabase(): Boolean {
        var checkdb = false
        try {
            val myPath = DB_PATH + DB_NAME
            val dbfile = File(myPath)
            // Only the file's presence decides the result; an empty or partly written file still
            // counts as existing.
            checkdb = dbfile.exists()
        } catch (e: SQLiteException) {
            Log.e("database", "Database doesn't exist")
        }

        return checkdb
    }

    /**
     * Left empty because the tables and rows come from the copied asset, not from SQL run here.
     */
    override fun onCreate(db: SQLiteDatabase?) {

    }
    /**
     * Replaces the whole file with the bundled copy, so any favorite flags set through setFavorite
     * are lost. Raising DB_VERSION is what triggers this.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            copydatabase()
            Log.e("www", "database updated")
        } catch (mIOException: IOException) {
            Log.e("www", mIOException.toString())
            throw mIOException
        }

    }

    /**
     * Stores favorite in every recipe row matching both type_id and row_id. getFavlist lists
     * only the exact value 'yes'. result is the number of rows changed, 0 when none match.
     */
    fun setFavorite(type_id: String, row_id: String, favorite: String) {
        val db = writableDatabase
        val values = ContentValues()
        values.put("favorite", favorite)
        // updating row
        val result = db.update(TABLE_RECIPE, values, "type_id = ? and row_id = ?", arrayOf(type_id, row_id))

        Log.e("YYY", "+result  $result")
    }

    fun getCategories(): ArrayList<CategoriesModel> {
        val catlist = ArrayList<CategoriesModel>()
        val db = writableDatabase
        // With no where clause, every menu_info row becomes one CategoriesModel; an empty table
        // returns an empty list.
        val c = db.rawQuery("select * from $TABLE_MENU_INFO", null)
        if (c != null) {
            c.moveToFirst()
            if (c.moveToFirst()) {
                do {
                    val model = CategoriesModel()
                    model.id = c.getString(c.getColumnIndex("id"))
                    model.menudetail = c.getString(c.getColumnIndex("menudetail"))

                    catlist.add(model)
                } while (c.moveToNext())
            }
            c.close()
        }

        return catlist
    }

    fun subCatlist(id: String): ArrayList<SubCatModel> {
        val sublist = ArrayList<SubCatModel>()
        val db = writableDatabase
        // The id is bound as an argument, so passing "3" returns every recipe row whose type_id is
        // 3, and an unknown id gives an empty list.
        val cursor = db.rawQuery("select * from $TABLE_RECIPE where type_id  = ?", arrayOf(id))
        cursor.moveToFirst()
        if (cursor.moveToFirst()) {
            do {

                val model = SubCatModel()
                model.name = cursor.getString(cursor.getColumnIndex("name"))
                model.sahitya = cursor.getString(cursor.getColumnIndex("sahitya"))
                model.kruti = cursor.getString(cursor.getColumnIndex("kruti"))
                model.type_id = cursor.getString(cursor.getColumnIndex("type_id"))
                model.row_id = cursor.getString(cursor.getColumnIndex("row_id"))
                model.favorite = cursor.getString(cursor.getColumnIndex("favorite"))
                sublist.add(model)
            } while (cursor.moveToNext())
        }
        cursor.close()

        return sublist

    }

    fun getFavlist(): ArrayList<SubCatModel> {
        val sublist = ArrayList<SubCatModel>()
        val db = writableDatabase
        // The literal must match the string callers pass to setFavorite.
        val cursor = db.rawQuery("select * from $TABLE_RECIPE where favorite = 'yes'", null)
        cursor.moveToFirst()
        if (cursor.moveToFirst()) {
            do {

                val model = SubCatModel()
                model.name = cursor.getString(cursor.getColumnIndex("name"))
                model.sahitya = cursor.getString(cursor.getColumnIndex("sahitya"))
                model.kruti = cursor.getString(cursor.getColumnIndex("kruti"))
                model.type_id = cursor.getString(cursor.getColumnIndex("type_id"))
                model.row_id = cursor.getString(cursor.getColumnIndex("row_id"))
                model.favorite = cursor.getString(cursor.getColumnIndex("favorite"))
                sublist.add(model)
            } while (cursor.moveToNext())
        }
        cursor.close()

        return sublist

    }

    companion object {

        /**
         * One name serves both as the asset to copy and as the file name in the database
         * directory.
         */
        var DB_NAME = "recipe_db1.sqlite"

        var DB_PATH = "/data/data/foodie.apppixels.com.foodie/databases/"

        var DB_VERSION = 1

    }
}
