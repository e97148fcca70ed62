/*
 * A Callable that turns a SimplifiedPkgInfo into a full PkgInfo, so package details can be filled
 * in on an executor thread. populatePkgInfo copies name, version, certificate digest, system flag
 * and label, and sets the path and size from the APK file. It hashes the APK only when no hash is
 * already known. populateApkCertificate is a separate helper that digests a raw signing
 * certificate into hex via PkgUtils.formatHexComma.
 */
package com.lorlebex.sdk.cloudscan;

import app.measurement.StringDecoder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import com.lorlebex.sdk.data.PkgInfo;
import com.lorlebex.sdk.database.SimplifiedPkgInfo;
import com.lorlebex.sdk.ngsescan.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.Callable;

public class PopulatePkgInfoTask implements Callable<PkgInfo> {

	public SimplifiedPkgInfo simplifiedPkgInfo;
	
	public PopulatePkgInfoTask(SimplifiedPkgInfo pkginfo) {
		simplifiedPkgInfo = pkginfo;
	}

	@Override
	public PkgInfo call() throws Exception {
		long starttime = System.currentTimeMillis();
		Thread.currentThread().getName();
		simplifiedPkgInfo.getApkPath();

		// The result is returned to whoever submitted the task, for example through a Future.
		PkgInfo info = populatePkgInfo();
		
		Thread.currentThread().getName();
		simplifiedPkgInfo.getApkPath();

		info.getPkgName();
		long pkgsize = new File(simplifiedPkgInfo.getApkPath()).length() / 1024L / 1024L;
        

		long endtime = System.currentTimeMillis();
		
		return info;
	}
	
	/**
	 * Leaves simplifiedPkgInfo null, so it must be set before call or populatePkgInfo is used.
	 */
	public PopulatePkgInfoTask() {
		super();
	}

	public SimplifiedPkgInfo fillSimplifiedPkgInfo() {
		return simplifiedPkgInfo;
	}

	public PkgInfo populatePkgInfo() {
		String filePath = simplifiedPkgInfo.getApkPath();
		SimplifiedPkgInfo pinfo = fillSimplifiedPkgInfo();

		if(pinfo == null) return null;

		String pkgName = pinfo.getPackageName();
		PkgInfo pi = new PkgInfo(pkgName);
		filePath = pinfo.getApkPath();
		// With no APK path the result carries only the package name.
		if (filePath != null && ! filePath.isEmpty()) {
			File apk = new File(filePath);
			String md5 = pinfo.getMd5();
			// Hashing the whole APK is costly, so a hash already stored on the simplified record
			// is reused.
			if(md5 == null) {
				md5 = FileUtils.MD5(apk, 8192);
			}
			pi.setMd5(md5);
			pi.setCertSha1(pinfo.getCertSha1());
			// Size comes from the file on disk, not from the simplified record.
			pi.setPkgSize(apk.length());
			pi.setPkgPath(filePath);
			pi.setVersionCode(pinfo.getVersionCode());
			pi.setVersionName(pinfo.getVersionName());
			pi.setCertSha1(pinfo.getCertSha1());
			pi.setIsSystemApp(pinfo.isSystemAp());
			pi.setAppName(pinfo.getAppName());
        }
		return pi;
	}

    public static boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static String populateApkCertificate(byte[] rawCert) {
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance(StringDecoder.decodeString(""));
			X509Certificate x509Cert;

			// The digest is taken over the certificate's re-encoded form from getEncoded, not the
			// raw input bytes. Certificate or digest failures return "" instead of throwing.
			x509Cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(rawCert));
			MessageDigest md = MessageDigest.getInstance(StringDecoder
					.decodeString(""));
			md.update(x509Cert.getEncoded());
			byte[] digest = md.digest();
			return PkgUtils.formatHexComma(digest);

		} catch (CertificateException e) {
			new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
			StringDecoder.decodeString("");
		} catch (Exception e) {
			new StringBuilder().append(e.getMessage());
		}

		return "";
	}}
