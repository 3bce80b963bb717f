#!/bin/bash
# Makes the replacement servers' TLS files (run from anywhere; needs the JDK's keytool and
# Robolectric's bcprov in ~/.m2):
#   server.p12      the servers' key and self-signed certificate (CN 127.0.0.1 for old verifiers that read no IP names; SAN ip 127.0.0.1, dns localhost and maps.googleapis.com for the places search), password changeit
#   truststore.p12  that certificate alone: the JVM's trust store for the run (javax.net.ssl.trustStore)
#   ../../../src/main/res/raw/cacerts  the same certificate as the BKS trust store the app's
#                   MySSLSocketFactory loads (WebSocket, OBS upload / object info), stored without password
set -e
cd "$(dirname "$0")"
rm -f server.p12 truststore.p12 server.crt
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 \
  -dname "CN=127.0.0.1, O=replacement-server" -ext "SAN=ip:127.0.0.1,dns:localhost,dns:maps.googleapis.com" \
  -keystore server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore server.p12 -storepass changeit -file server.crt
keytool -importcert -noprompt -alias server -file server.crt -keystore truststore.p12 \
  -storetype PKCS12 -storepass changeit
BC=$(ls ~/.m2/repository/org/bouncycastle/bcprov-jdk18on/*/bcprov-jdk18on-*.jar | tail -1)
cat > /tmp/MakeBks.java <<'JAVA'
import java.io.*; import java.security.*; import java.security.cert.*;
public class MakeBks { public static void main(String[] a) throws Exception {
  Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
  KeyStore ks = KeyStore.getInstance("BKS", "BC"); ks.load(null, null);
  ks.setCertificateEntry("replacement-server", CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream(a[0])));
  try (OutputStream out = new FileOutputStream(a[1])) { ks.store(out, new char[0]); }
}}
JAVA
java -cp "$BC" /tmp/MakeBks.java server.crt ../../../src/main/res/raw/cacerts
rm -f server.crt /tmp/MakeBks.java
