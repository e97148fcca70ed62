/*
 * Stages bundled assets into the app's private files directory, runs a bundled binary against an
 * APK as an external process and collects its output, hashes files, and writes text results and
 * timing records to files named after an APK's package under external storage. copyAsset drives
 * copyFileOrDir, which walks the asset tree and hands single files to copyAssetFile;
 * setFileExecutable then marks each staged item. getOpCode builds a command line and passes it to
 * runCommand, while getOpcodeOptimize launches the process itself and retries with lower level
 * numbers. Nothing is kept between calls; paths are joined through buildFullPath, and most methods
 * catch their own failures and return null, an empty string or nothing.
 */
package com.lorlebex.sdk.ngsescan;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and no fields, so callers share nothing through it except the files it
 * writes.
 */
public class FileUtils {

    /**
     * Returns the hex digest from computeDigest, using an algorithm name taken from a decoded
     * string and reading blockSize bytes at a time. A missing file or unknown algorithm makes
     * computeDigest return null, which is passed through; any exception, including the
     * RuntimeException computeDigest throws on a read error, yields an empty string instead.
     */
    public static String MD5(File file, int blockSize) {
        String ret;

        try {
            ret  = FileUtils.computeDigest(file, StringDecoder.decodeString(""), blockSize);
        }catch (Exception e) {
            e.getStackTrace();

            String msg = StringDecoder.decodeString("");
            String filePath  = file.getAbsolutePath();
            msg += filePath;
            msg += StringDecoder.decodeString("");
            ret = "";
        }
        return ret;
    }

    /**
     * Streams one asset in 1024-byte chunks to destinationRoot joined to assetName through a
     * decoded string; FileOutputStream truncates an existing file at that path, so an earlier copy
     * is overwritten. Every exception is caught here, so the caller cannot tell whether the copy
     * happened.
     */
    private static void copyAssetFile(Context context, String destinationRoot, String assetName) {

        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetName);
            String newFileName = destinationRoot + StringDecoder.decodeString("") + assetName;
            out = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
           e.getMessage();
            StringDecoder.decodeString("");
        }

    }

    /**
     * Appends a decoded suffix to root only when root does not already end with it, then adds
     * fileName, so the suffix never appears twice at the join. root must be non-null, since
     * endsWith is called on it.
     */
    public static String buildFullPath(String root, String fileName){
        if(!root.endsWith(StringDecoder.decodeString("")))
            root = new StringBuilder(root).append(StringDecoder.decodeString("")).toString();
        return root + fileName;
    }

    /**
     * Copy assets to local private folder, it will skip already copied files
     */
    public static void copyAsset(Context context) {
        // Each of the four blocks checks for a regular file at a decoded name and, only when it is
        // absent, copies the decoded asset path and marks it executable. A directory at that path
        // is not a regular file, so it is copied again on every call.
        String destinationRoot = context.getFilesDir().getPath();
        String fullPath;

        fullPath = buildFullPath(destinationRoot,StringDecoder.decodeString(""));
        if(!isRegularFile(fullPath)) {
            copyFileOrDir(context, destinationRoot, StringDecoder.decodeString(""));
            setFileExecutable(context, destinationRoot, StringDecoder.decodeString(""));

        }

        // Same check-then-copy step for the next decoded name; IO failures are caught inside
        // copyFileOrDir and copyAssetFile, so a failed copy in one block still lets the later
        // blocks run.
        fullPath = buildFullPath( destinationRoot,StringDecoder.decodeString(""));
        if(!isRegularFile(fullPath)) {
            copyFileOrDir(context, destinationRoot, StringDecoder.decodeString(""));
            setFileExecutable(context, destinationRoot, StringDecoder.decodeString(""));
        }

        fullPath = buildFullPath( destinationRoot,StringDecoder.decodeString(""));
        if(!isRegularFile(fullPath)) {
            copyFileOrDir(context, destinationRoot, StringDecoder.decodeString(""));
            setFileExecutable(context, destinationRoot, StringDecoder.decodeString(""));
        }


        fullPath = buildFullPath( destinationRoot,StringDecoder.decodeString(""));
        if(!isRegularFile(fullPath)) {
            copyFileOrDir(context, destinationRoot, StringDecoder.decodeString(""));
            setFileExecutable(context, destinationRoot, StringDecoder.decodeString(""));
        }
    }

    /**
     * Recreates destinationFile through createFile, which deletes any existing file first, then
     * streams the named asset into it in 1024-byte chunks and returns its absolute path. Returns
     * null when createFile reports failure or any exception is thrown, for example when the asset
     * name is unknown.
     */
    public static String copyAssetAndWrite(Context context, File destinationFile, String assetName) {
        try {
            //create a file
            String filePath = destinationFile.getAbsolutePath();
            File f = createFile(destinationFile);
            if (f != null) {
                InputStream is = context.getResources().getAssets().open(assetName);
                FileOutputStream fos = new FileOutputStream(f);
                int size = 0;
                byte[] buffer = new byte[1024];
                while ((size = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, size);
                }
                fos.flush();
                is.close();
                fos.close();
                filePath = f.getAbsolutePath();
                long sizeInKb = f.length() / 1024;
                return f.getAbsolutePath();
            }
        } catch (Exception e) {
            new StringBuilder().append(e.getMessage());
        }
        return null;
    }


    /**
     * Recursively copy files from assets to local folder
     */
    public static void copyFileOrDir(Context context, String destinationRoot, String path) {
        // An asset path with no listed children is copied as a file by copyAssetFile; otherwise a
        // matching directory is made under destinationRoot and each child is handled by a
        // recursive call, with the child name joined to path through a decoded string. Example: if
        // listing a returns b and c, the directory for a is created, then a plus that string plus
        // b is copied, then the same for c.
        AssetManager assetManager = context.getAssets();
        String assets[] = null;
        try {
            assets = assetManager.list(path);
            if (assets.length == 0) {
                copyAssetFile(context, destinationRoot, path);
            } else {
                String fullPath = destinationRoot + StringDecoder.decodeString("") + path;
                File dir = new File(fullPath);
                dir.setExecutable(true);

                // mkdir creates only the last level; that suffices because the recursion creates
                // each parent directory before descending into its children.
                if (!dir.exists())
                    dir.mkdir();
                for (int i = 0; i < assets.length; ++i) {
                    copyFileOrDir(context, destinationRoot, path + StringDecoder.decodeString("") + assets[i]);
                }
            }
        } catch (IOException ex) {
            String msg = StringDecoder.decodeString("");
            msg += StringDecoder.decodeString("");
        }
    }

    /**
     * Makes any missing parent directories, deletes an existing file at the path, then creates a
     * fresh empty file. Returns the file only when createNewFile reports it created it, otherwise
     * null, including on IOException. destinationFile must have a parent, because getParentFile is
     * dereferenced directly.
     */
    public static File createFile(File destinationFile) {
        File parentFile = destinationFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (destinationFile.exists()) {
            destinationFile.delete();
            String absolutePath = destinationFile.toString();
        }
        boolean result = false;
        try {
            destinationFile.exists();
            // createNewFile returns false when the file still exists, for example when the delete
            // above did not succeed, and the method then returns null.
            result = destinationFile.createNewFile();
            String absolutePath = destinationFile.getAbsolutePath();
        } catch (IOException e) {
            new StringBuilder().append(e.getMessage());
        }
        return result ? destinationFile : null;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of input, which is then rounded to scale
     * digits with ROUND_HALF_DOWN. Example: 0.25 is exact in binary, so at scale 1 it rounds down
     * to 0.2. toString keeps trailing zeros, so 2.0 at scale 1 gives "2.0".
     */
    public static String formatDecimal(double input, int scale) {
        BigDecimal decimal = new BigDecimal(input);
        decimal = decimal.setScale(scale, BigDecimal.ROUND_HALF_DOWN);
        return decimal.toString();
    }

    /**
     * Picks the largest binary unit reached (1024^3, then 1024^2, otherwise 1024), divides in
     * floating point and formats to one decimal with that branch's decoded suffix. Example:
     * 1572864 bytes is at least 1024*1024, so it becomes 1.5 plus the second suffix; 512 bytes
     * takes the last branch and becomes 0.5. Negative sizes also take the last branch.
     */
    public static String formatSize(long size) {
        if (size >= 1024 * 1024 * 1024) {
            return formatDecimal(size * 1.0 / (1024 * 1024 * 1024), 1) +  StringDecoder.decodeString("");
        } else if (size >= 1024 * 1024) {
            return formatDecimal(size * 1.0 / (1024 * 1024), 1) +  StringDecoder.decodeString("");
        } else if (size < 1024 * 1024) {
            return formatDecimal(size * 1.0 / (1024), 1) +  StringDecoder.decodeString("");
        } else {
            return "";
        }
    }

    /**
     * Reads the named asset line by line with a charset named by a decoded string and joins the
     * lines with their terminators removed. Any IOException, including a missing asset or an
     * unsupported charset name, returns getVirusDescJsonStr instead of partial text.
     */
    public static String getJson(Context context, String filename) {
        StringBuilder jsonStrBuilder = new StringBuilder();
        AssetManager am = context.getAssets();

        String files[] = null;
        try {
            files = am.list("");
            for (String s : files) {
                String absolutePath = s;
            }
        } catch (Exception e) {
            new StringBuilder().append(e.getMessage());
        }

        try {
            InputStream is = am.open(filename);
            String toString = is.toString();
            InputStreamReader isr = new InputStreamReader(is, StringDecoder.decodeString(""));
            String toString1 = isr.toString();
            BufferedReader br = new BufferedReader(isr);
            String toString2 = br.toString();
            String line = null;
            while ((line = br.readLine()) != null) {
                jsonStrBuilder.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            String msg = StringDecoder.decodeString("");
            msg += e.getMessage();
            msg += StringDecoder.decodeString("");
            return FileUtils.getVirusDescJsonStr();
        }
        return jsonStrBuilder.toString();
    }


    /**
     * Builds a command from binaryName, one of two decoded strings chosen by whether the SDK is at
     * least Android M (API 23), and apkName. It runs the command through runCommand and returns
     * each output line trimmed and ended with a newline. runCommand appends a space to every line,
     * and the trim here removes it. A command that fails or prints nothing gives an empty string.
     */
    public static String getOpCode(Context context, String apkName, String binaryName) {
        StringDecoder.decodeString("");
        String command = binaryName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            command += StringDecoder.decodeString("");
        else
            command += StringDecoder.decodeString("");
        command += apkName;

        StringBuffer optBuffer = new StringBuffer();
        try {
            List<String> result = runCommand(command);
            for (String s : result) {
                String line = s.trim() + "\n";
                optBuffer.append(line);
            }
        } catch (IndexOutOfBoundsException e) {
            new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
            StringDecoder.decodeString("");
        }
        return optBuffer.toString();
    }

    /**
     * Runs the binary with decreasing optimization levels, starting at 7, 6 or 5
     * depending on the SDK version and going down to 4, until its output is large enough.
     */
    public static byte[] getOpcodeOptimize(Context context, String apkName, String binaryName) {

        byte[] buffer = null;
        int optLevelIndex;
        // Starting level is 7 from Android N (API 24), 6 on M (API 23) and 5 below. Each rejected
        // attempt lowers it by one down to 4, so there are at most four, three or two attempts.
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.N) {
            optLevelIndex = 7;
        } else if (sdk >= Build.VERSION_CODES.M) {
            optLevelIndex = 6;
        } else {
            optLevelIndex = 5;
        }


        while (optLevelIndex >= 4) {
            Process process = null;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            InputStream errorStream = null;
            try {

                // The level sits between two decoded strings, so the command is binaryName, a
                // decoded string, the level, another decoded string and apkName;
                // Runtime.exec(String) splits this on whitespace into arguments.
                String command = binaryName + StringDecoder.decodeString("") + optLevelIndex + StringDecoder.decodeString("") + apkName;
                process = Runtime.getRuntime().exec(command);

                errorStream = process.getErrorStream();
                inputStream = process.getInputStream();
                outputStream = process.getOutputStream();

                byte[] buffer1 = new byte[1024];
                ByteArrayOutputStream arrayOs = new ByteArrayOutputStream();
                int length = 0;
                // Standard output is read until end of stream before waitFor is called, so by the
                // time of the wait the process has already closed its output.
                while ((length = inputStream.read(buffer1, 0, buffer1.length)) != -1) { //-1 indicate reaching eof
                    arrayOs.write(buffer1, 0, length);
                }
                byte[] result = arrayOs.toByteArray();
                // buffer is replaced only after an attempt reads its output completely, so an
                // attempt that throws during the read leaves the previous attempt's bytes in
                // place.
                buffer = result;
                inputStream.close();
                errorStream.close();
                outputStream.close();

                inputStream = null;
                errorStream = null;
                outputStream = null;

                process.waitFor();
            } catch (IOException e) {
                // Each stream opened so far is closed in its own try, so one failing close does
                // not skip the others.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                        new StringBuilder().append(e1.getMessage());
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                        new StringBuilder().append(e1.getMessage());
                    }
                }
                if (errorStream != null) {

                    try {
                        errorStream.close();
                    } catch (IOException e1) {
                        new StringBuilder().append(e1.getMessage());
                    }
                }
            } catch (InterruptedException e) {
                // the output read so far is still checked below
            }

            // Output shorter than 200 bytes counts as a failed attempt. Example: starting at 7
            // with outputs of 50 and then 300 bytes, level 7 is rejected and level 6's 300 bytes
            // are returned.
            if (buffer != null && buffer.length >= 200) { //success, length of buffer >= 200 we believe it is success
                return buffer;
            } else { // failed, try the other level
                optLevelIndex--;
            }

        }


        // Reached only after level 4 is also rejected: returns the last fully read output, which
        // is then shorter than 200 bytes, or null if no attempt finished reading.
        return buffer;
    }


    /**
     * Runs command through Runtime.exec, collects each standard output line with a space appended,
     * then waits for the process and closes its streams. IO and interrupt failures are caught, and
     * the lines read before the failure are still returned. When the command contains a decoded
     * string, the first line is dropped. Example: output lines x and y give "x " and "y ", or only
     * "y " when that string is present.
     */
    public static List<String> runCommand(String command) {
        List<String> opArray = new ArrayList<String>();
        Process process = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        InputStream errorStream = null;
        BufferedReader cmdOutReader = null;
        try {
            process = Runtime.getRuntime().exec(command);

            errorStream = process.getErrorStream();
            inputStream = process.getInputStream();
            outputStream = process.getOutputStream();

            BufferedReader errReader = new BufferedReader(new InputStreamReader(errorStream));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));

            cmdOutReader = new BufferedReader(new InputStreamReader(inputStream));

            String line = null;

            while ((line = cmdOutReader.readLine()) != null) {
                line = line + " ";
                opArray.add(line);
            }

            cmdOutReader.close();
            process.waitFor();

            writer.close();
            errReader.close();
            errorStream.close();
            inputStream.close();
            outputStream.close();
            cmdOutReader = null;


        } catch (IOException e) {
            new StringBuilder().append(e.getMessage());


        } catch (InterruptedException e) {
            new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
            StringDecoder.decodeString("");

        }

        // The size check guards subList(1, size), which would throw on an empty list because 1
        // exceeds its size.
        if (command.contains(StringDecoder.decodeString("")) && opArray.size() > 0) {
            opArray = opArray.subList(1, opArray.size());
        }
        return opArray;
    }

    /**
     * Returns a fixed decoded string; getJson returns it in place of the asset text when the asset
     * cannot be read.
     */
    public static String getVirusDescJsonStr() {
        String line = StringDecoder.decodeString("");

        return line;

    }

    /**
     * Joins root and fileName through buildFullPath. The one-argument setExecutable grants execute
     * permission to the owner only, and its boolean result is not checked.
     */
    public static void setFileExecutable(Context context, String root, String fileName) {
        String fullPath = buildFullPath(root, fileName);

        File file = new File(fullPath);
        file.setExecutable(true);

    }

    /**
     * Makes a directory named by a decoded string under the external storage root and reads the
     * package name from the APK at pathName. It writes jarString as bytes to one file and jsonStr
     * as text to another, both named from that package name plus a decoded suffix. pathName must
     * be an APK that getPackageArchiveInfo can parse, because info is dereferenced without a null
     * check.
     */
    public static void writeOpcodeMc(Context context, String jarString, String jsonStr, String pathName) {
        File sdCard = Environment.getExternalStorageDirectory();
        String rootPath = sdCard.getPath();

        String path = FileUtils.buildFullPath(rootPath, StringDecoder.decodeString(""));

        File f = new File(path);
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(pathName, 0);
        String pkgName = info.packageName;


        String opcodePath = FileUtils.buildFullPath(path, new StringBuilder(pkgName).append(StringDecoder.decodeString("")).toString());

        String jsonPath = FileUtils.buildFullPath(path, new StringBuilder(pkgName).append(StringDecoder.decodeString("")).toString());

        File opcodeFile = new File(opcodePath);
        File tsdFile = new File(jsonPath);
        FileOutputStream fos = null;
        BufferedWriter bw = null;

        FileWriter fw = null;
        try {
            fos = new FileOutputStream(opcodeFile);
            // getBytes encodes with the platform default charset, and FileOutputStream replaces
            // any earlier content of the file.
            fos.write(jarString.getBytes());
            fos.flush();

        } catch (FileNotFoundException e) {
            String msg = StringDecoder.decodeString("");
            String msg2 = StringDecoder.decodeString("");
            msg += e.getMessage();
        } catch (IOException e) {
            String msg = StringDecoder.decodeString("");
            String msg2 = StringDecoder.decodeString("");
            msg += e.getMessage();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    new StringBuilder().append(e.getMessage());
                }
            }
        }

        // The second write has its own try, so a failure while writing the first file still lets
        // this one run.
        try {

            fw = new FileWriter(tsdFile);
            bw = new BufferedWriter(fw);
            bw.write(jsonStr);
            bw.flush();


        } catch (FileNotFoundException e) {
            // ignored, the writers are closed below
        } catch (IOException e) {
            // ignored, the writers are closed below
        } finally {

            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    new StringBuilder().append(e.getMessage());
                }
            }

        }
    }

    /**
     * Same flow as copyAssetAndWrite but with a caller-supplied stream. It recreates jarFile
     * through createFile, copies in 1024-byte chunks and returns the path, or returns null when
     * createFile fails or an exception occurs. On success inputStream is closed here, so the
     * caller hands the stream over and must not reuse it.
     */
    public static String writeFile(File jarFile, InputStream inputStream) {
        try {
            //create a file
            File f = createFile(jarFile);
            if (f != null) {
                FileOutputStream fos = new FileOutputStream(f);
                int size = 0;
                byte[] buffer = new byte[1024];
                while ((size = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, size);
                }
                fos.flush();
                inputStream.close();
                fos.close();
                String filePath = jarFile.getAbsolutePath();
                long sizeInKb = jarFile.length() / 1024;
                return f.getAbsolutePath();
            }
        } catch (Exception e) {
            new StringBuilder().append(e.getMessage());
        }
        return null;
    }

    /**
     * Writes requestString to a file named from the APK's package name plus a decoded suffix,
     * inside the decoded external-storage directory, replacing earlier content. The outer catch
     * takes every exception, including the one raised when the archive cannot be parsed and info
     * is null, so the method never throws.
     */
    public static void writeRequestData(Context context, String requestString, String pathName) {
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            String rootPath = sdCard.getPath();

            String path = FileUtils.buildFullPath(rootPath, StringDecoder.decodeString(""));

            File f = new File(path);
            if (!f.exists() || !f.isDirectory()) {
                f.mkdirs();
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(pathName, 0);
            String pkgName = info.packageName;


            String requestPath = FileUtils.buildFullPath(path, pkgName + StringDecoder.decodeString(""));

            File requestFile = new File(requestPath);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(requestFile);
                fos.write(requestString.toString().getBytes());
            } catch (FileNotFoundException e) {
                String msg = StringDecoder.decodeString("");
                String msg2 = StringDecoder.decodeString("");
                msg += e.getMessage();
            } catch (IOException e) {
                String msg = StringDecoder.decodeString("");
                String msg2 = StringDecoder.decodeString("");
                msg += e.getMessage();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        String msg = StringDecoder.decodeString("");
                        String msg2 = StringDecoder.decodeString("");
                        msg += e.getMessage();
                    }
                }
            }



        } catch (Exception e) {
            // errors are ignored
        }

    }

    /**
     * Writes string to pathFile, appending when append is true and replacing the content
     * otherwise. The parent directory must already exist, since FileWriter does not create it, and
     * an IOException is caught without being reported.
     */
    public static void writeToSD(String pathFile, String string, boolean append) {
        Writer writer = null;

        try {
            writer = new FileWriter(pathFile, append);
            writer.write(string);
            writer.close();
        } catch (IOException e) {
            new StringBuilder().append(e.getMessage());
        }
    }

    /**
     * True only for an existing regular file; a directory or a missing path gives false.
     */
    private static boolean isRegularFile(String file) {
        File f = new File(file);
        if (!f.exists() || !f.isFile())
            return false;
        return true;
    }

    /**
     * Streams the file through MessageDigest in blockSize chunks and renders the digest as an
     * unsigned BigInteger in hex. toString(16) omits leading zero digits, so a digest whose first
     * byte is 0x0A gives hex starting with "a". The result of the decoded format string has spaces
     * turned into zeros and is upper-cased with Locale.US. Returns null for an unknown algorithm
     * or missing file, and throws RuntimeException on a read error.
     */
    private static String computeDigest(File file, String mdString, int blockSize) {
        int read;
        MessageDigest md;
        FileInputStream fis;

        try {
            md = MessageDigest.getInstance(mdString);
        } catch (NoSuchAlgorithmException e) {
            String msg = StringDecoder.decodeString("");
            msg += StringDecoder.decodeString("");
            return null;
        }
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            String msg = StringDecoder.decodeString("");
            msg += StringDecoder.decodeString("");
            return null;
        }

        // blockSize must be positive: a negative size throws when the array is made, and a
        // zero-length buffer makes read return 0, which ends the loop at once with no data
        // digested.
        byte[] buffer = new byte[blockSize];

        try {
            // The loop stops on -1 at end of file and also on a zero-length read, because the test
            // is greater than zero.
            while ((read = fis.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }

            byte[] md5Bytes = md.digest();
            // Signum 1 makes the bytes read as an unsigned magnitude, so a first byte of 0x80 or
            // above does not yield a negative number or a minus sign in the hex.
            BigInteger bi = new BigInteger(1, md5Bytes);
            String hased = bi.toString(16);
            String formatted = String.format(StringDecoder.decodeString(""), hased).replace(' ', '0');
            return formatted.toUpperCase(Locale.US);
        } catch (IOException e) {
            throw new RuntimeException(StringDecoder.decodeString(""), e);
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                String msg = StringDecoder.decodeString("");
                msg += e.toString();
                msg += StringDecoder.decodeString("");
            }
        }
    }

    /**
     * Creates dirName with any missing parents, then writes data's default-charset bytes to
     * fileName inside it, replacing earlier content. The absolute path is returned even when the
     * write failed, so a returned path does not prove the file was written.
     */
    public static String saveDataToFile(String dirName, String fileName, String data) {

        File file = null;
        File dir = new File(dirName);
        // if THIS folder does not exist create new one.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data.getBytes());
        } catch (FileNotFoundException e) {
            String msg = StringDecoder.decodeString("");
            String msg2 = StringDecoder.decodeString("");
            msg += e.getMessage();

        } catch (IOException e) {
            String msg = StringDecoder.decodeString("");
            String msg2 = StringDecoder.decodeString("");
            msg += e.getMessage();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    new StringBuilder().append(e.getMessage());
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * No directories are created here, so a missing parent makes FileOutputStream throw, which is
     * caught, and the path is still returned.
     */
    public static String saveDataToFile(String filePath, String data) {

        File file = null;
        file = new File(filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data.getBytes());
        } catch (FileNotFoundException e) {
            String msg = StringDecoder.decodeString("");
            String msg2 = StringDecoder.decodeString("");
            msg += e.getMessage();
        } catch (IOException e) {
            String msg = StringDecoder.decodeString("");
            String msg2 = StringDecoder.decodeString("");
            msg += e.getMessage();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    new StringBuilder().append(e.getMessage());
                }
            }
        }
        return file.getAbsolutePath();
    }


    /**
     * Appends one line per call to a record file inside the decoded external-storage directory:
     * package name, the two time strings and the APK size from formatSize, separated by decoded
     * strings and ended by a newline. Opening FileWriter with append set to true keeps earlier
     * records. Example: a 2097152-byte APK ends its line with 2.0 plus formatSize's second suffix.
     * The outer catch takes every exception, including an unparsable archive.
     */
    public static void writeDumpOpcodeTime(Context context, String opcodeDuratoin, String opcodeDex2jarTime, String pathName) {
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            String rootPath = sdCard.getPath();

            String path = FileUtils.buildFullPath(rootPath, StringDecoder.decodeString(""));

            File f = new File(path);
            if (!f.exists() || !f.isDirectory()) {
                f.mkdirs();
            }

            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(pathName, 0);
            String pkgName = info.packageName;

            String record = FileUtils.buildFullPath(path, StringDecoder.decodeString(""));
            long apkSize = (new File(pathName).length());
            String apkSizeSuffix = formatSize(apkSize);
            File time = new File(record);

            FileWriter writer = null;
            BufferedWriter bw = null;
            try {
                writer = new FileWriter(time, true);
                bw = new BufferedWriter(writer);
                String line = pkgName + StringDecoder.decodeString("") + opcodeDuratoin + StringDecoder.decodeString("") + opcodeDex2jarTime + StringDecoder.decodeString("") + apkSizeSuffix + "\n";
                bw.write(line);
                bw.flush();


            } catch (FileNotFoundException e) {
                String msg = StringDecoder.decodeString("");
                String msg2 = StringDecoder.decodeString("");
                msg += e.getMessage();
            } catch (IOException e) {
                String msg = StringDecoder.decodeString("");
                String msg2 = StringDecoder.decodeString("");
                msg += e.getMessage();
            } finally {

                // bw is closed before writer, so any text still buffered in bw reaches the file
                // before the underlying writer is closed.
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        String msg = StringDecoder.decodeString("");
                        String msg2 = StringDecoder.decodeString("");
                        msg += e.getMessage();

                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        String msg = StringDecoder.decodeString("");
                        String msg2 = StringDecoder.decodeString("");
                        msg += e.getMessage();
                    }
                }

            }

        } catch (Exception e) {
            // errors are ignored
        }
    }

}
