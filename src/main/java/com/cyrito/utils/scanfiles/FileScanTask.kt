/*
 * Collects files either by walking a directory tree or by querying the MediaStore files table, and
 * passes each path and each non-directory entry to caller callbacks. scan picks the route from the
 * FileType and builds a selection for the MediaStore query. It gathers every reported ScanFile
 * into one list and sums their sizes. One shared instance is exposed through the companion object.
 */
package com.cyrito.utils.scanfiles

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.measurement.StringDecoder
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The private constructor leaves the InstanceHolder object as the only place an instance is
 * created.
 */
class FileScanTask private constructor() {

	suspend fun startScan(
			context: Context,
			uri: Uri,
			projection: Array<String>,
			selection: String,
			selectArgs: Array<String>?,
			onScanPath: suspend (path: String) -> Unit,
			onScanFile: suspend (scanFile: ScanFile) -> Unit
	) {
		var cursor: Cursor? = null
		try {
			// If the query returns a null cursor, the scan ends at once without calling either
			// callback.
			cursor = context.applicationContext.contentResolver.query(uri, projection, selection, selectArgs, null)?: return
			while (cursor.moveToNext()) {
				val data = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")))
				// The name is the text after the last separator; if there is none, lastIndexOf
				// gives -1, so the whole path is kept.
				val name = data.substring(data.lastIndexOf(StringDecoder.decode("")) + 1)
				val detail = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")))
				val size = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")))
				// The column value is multiplied by 1000 (1700 becomes 1700000), which puts it on
				// the same millisecond scale as File.lastModified in scanByFiles.
				val time = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))) * 1000
				onScanPath.invoke(data)
				// Directories are only reported as paths
				if (!File(data).isDirectory) {
					onScanFile.invoke(ScanFile(
							name,
							data,
							detail,
							"",
							size,
							time
					))
				}
			}
		} catch (e: Throwable) {
			// Any failure, including a missing column from getColumnIndexOrThrow, ends the loop,
			// but rows already reported stay reported.
			e.printStackTrace()
		} finally {
			cursor?.close()
		}
	}

	suspend fun scanByFiles(
			context: Context,
			filePath: String,
			onScanPath: suspend (path: String) -> Unit,
			onScanFile: suspend (scanFile: ScanFile) -> Unit
	) {
		val parent = File(filePath)
		onScanPath.invoke(parent.absolutePath)
		// listFiles returns null when the path is not a listable directory, so only the parent
		// path gets reported.
		val files = parent.listFiles()?: return
		for (it in files) {
			onScanPath.invoke(it.absolutePath)
			// The directory's path was just reported, and the recursive call reports it again as
			// its parent.
			if (it.isDirectory) {
				scanByFiles(
						context = context,
						filePath = it.path,
						onScanPath = onScanPath,
						onScanFile = onScanFile
				)
			} else if (it.absolutePath.endsWith(StringDecoder.decode(""))) {
				onScanFile.invoke(ScanFile(
						it.name,
						it.path,
						"",
						"",
						it.length(),
						it.lastModified()
				))
			}
		}
	}

	@SuppressLint("Recycle")
	suspend fun scan(
			context: Context,
			fileType: FileType,
			scanByFilesPath: String? = null,
			onScanPath: suspend (String) -> Unit = {},
			onScanDone: (size: Long, files: List<ScanFile>) -> Unit = { _, _ ->}
	) {
		val files: ArrayList<ScanFile> = arrayListOf()
		val size: Ref.LongRef = Ref.LongRef()
		// Both routes share this callback, so files of 10 and 25 bytes give a total of 35.
		val onScanFile: suspend (ScanFile) -> Unit = {
			files.add(it)
			size.element += it.size
		}

		if (fileType == FileType.BY_PATH) {
			if (scanByFilesPath.isNullOrBlank()) {
				// The exception escapes scan, so onScanDone is never called.
				throw Exception(StringDecoder.decode(""))
			}
			scanByFiles(
					context = context,
					filePath = scanByFilesPath,
					onScanPath = onScanPath,
					onScanFile = onScanFile
			)
		} else {
			val uri = MediaStore.Files.getContentUri(StringDecoder.decode(""))
			val projection = arrayOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
			val whereArgs: Array<String>? = when(fileType) {
				FileType.APK -> arrayOf(StringDecoder.decode(""))
				FileType.PDF -> arrayOf(StringDecoder.decode(""))
				FileType.IMAGE -> arrayOf(
						StringDecoder.decode(""),
						StringDecoder.decode(""),
						StringDecoder.decode(""),
						StringDecoder.decode(""),
						StringDecoder.decode(""),
						StringDecoder.decode(""))
				FileType.VIDEO -> arrayOf(StringDecoder.decode(""))
				FileType.APP_OTHER_EXTENSION -> arrayOf(
						StringDecoder.decode(""),
						StringDecoder.decode("")
				)
				FileType.APP_FILE_RUBBISH -> arrayOf(StringDecoder.decode(""))
				FileType.APP_VIDEO -> arrayOf(StringDecoder.decode(""))
				FileType.BY_PATH -> null
			}

			var whereClause = ""
			if (whereArgs != null) {
				// Each argument adds one fragment, with a separator between fragments but none
				// after the last.
				for (i in whereArgs.indices) {
					whereArgs[i]
					whereClause += when(fileType) {
						FileType.APP_OTHER_EXTENSION -> StringDecoder.decode("")
						FileType.APP_FILE_RUBBISH -> StringDecoder.decode("")
						else -> StringDecoder.decode("")
					} + ""
					if (i < whereArgs.size - 1) {
						whereClause += StringDecoder.decode("")
					}
				}
			}
			startScan(
					context = context,
					uri = uri,
					projection = projection,
					selection = whereClause,
					selectArgs = whereArgs,
					onScanPath = onScanPath,
					onScanFile = onScanFile
			)
		}
		// This runs once, after whichever route was taken has finished.
		onScanDone.invoke(size.element, files)
	}

	companion object {
		@JvmField
		val instance: FileScanTask = InstanceHolder.instance
	}

	object InstanceHolder {
		@SuppressLint("StaticFieldLeak")
		@JvmField
		val instance = FileScanTask()
	}
}
