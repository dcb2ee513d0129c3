#!/bin/bash
# Prints, as its last line, the java to run the tests with. ObjectBox 2.9.1 has no Linux arm64 library, so on
# aarch64 that is an x86_64 OpenJDK 17 JRE run by qemu-user-static (see BUILD.md); elsewhere the machine's own java.
# Idempotent (a second run only checks the wrapper); run as root on Debian 12.
set -euo pipefail
if [ "$(uname -m)" != aarch64 ]; then command -v java; exit 0; fi

DIR=/opt/x86-jre
JH=$DIR/root/usr/lib/jvm/java-17-openjdk-amd64   # the extracted JRE's home
W=$DIR/wrapper/bin/java                         # surefire wants a path ending in bin/java
if [ -x "$W" ] && "$W" -version >/dev/null 2>&1; then echo "$W"; exit 0; fi

# x86_64 user-mode emulator, cross compiler (+ its libc headers, which jni.h needs), and the x86_64 libraries the
# JRE links (all but libasound2 and libpcsclite1: sound and smart cards)
dpkg --print-foreign-architectures | grep -qx amd64 || dpkg --add-architecture amd64
apt-get update -q
DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends qemu-user-static gcc-x86-64-linux-gnu libc6-dev-amd64-cross \
  libc6:amd64 zlib1g:amd64 libstdc++6:amd64 libgcc-s1:amd64 libfreetype6:amd64 libharfbuzz0b:amd64 \
  libfontconfig1:amd64 liblcms2-2:amd64 libjpeg62-turbo:amd64

# The JRE: downloaded and unpacked, NEVER `apt-get install`ed (/usr/lib/jvm/java-17-openjdk-amd64 may be a link to
# the arm64 JDK, which installing would overwrite).
rm -rf "$DIR" && mkdir -p "$DIR/root" "$(dirname "$W")"
TMP=$(mktemp -d); chown _apt "$TMP" 2>/dev/null || true   # apt-get download writes as _apt
(cd "$TMP" && apt-get download -q openjdk-17-jre-headless:amd64)
dpkg-deb -x "$TMP"/openjdk-17-jre-headless_*_amd64.deb "$DIR/root"
rm -rf "$TMP"
# Debian links the JRE's config (jvm.cfg, java.security, ...) to /etc/java-17-openjdk: point those links at the
# unpacked copy. lib/security/cacerts stays a link to /etc/ssl/certs/java/cacerts (from ca-certificates-java; if it
# is missing the default trust store is just empty, and -Djavax.net.ssl.trustStore=... works either way).
find "$DIR/root" -type l -lname '/etc/java-17-openjdk/*' | while read -r l; do
  ln -sfn "$DIR/root$(readlink "$l")" "$l"
done

# The wrapper calls qemu itself (binfmt may not be registered in a container). For the same reason the JVM cannot
# exec its x86_64 jspawnhelper, so child processes are started with FORK. release tells surefire it is a Java 17.
cat > "$W" <<EOF
#!/bin/sh
exec /usr/bin/qemu-x86_64-static -L / $JH/bin/java -Djdk.lang.Process.launchMechanism=FORK "\$@"
EOF
chmod 755 "$W"
ln -sfn "$JH/release" "$DIR/wrapper/release"
"$W" -version
echo "$W"
