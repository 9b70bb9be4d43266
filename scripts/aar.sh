#!/bin/sh
# Build step (run by maven-antrun in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into
# target/classes, and runs Debian's aapt once over the app's and the AARs' resources,
# writing R classes to target/generated-sources/r and target/resources.ap_.
set -e
T=target
rm -rf "$T/aar"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES=""
PKGS="com.zenbefen.android.factory.apps:com.zenbefen.android.factory.compbase:com.zenbefen.android.factory.compcomment"
PKGS="$PKGS:com.zenbefen.android.factory.modappsstyle2:com.zenbefen.android.factory.modcontributestyle11"
PKGS="$PKGS:com.zenbefen.android.factory.modlivestyle2:com.zenbefen.android.factory.modmixmediastyle21"
PKGS="$PKGS:com.zenbefen.android.factory.modmixmediastyle22:com.zenbefen.android.factory.modpoliticiansstyle1"
PKGS="$PKGS:com.zenbefen.android.factory.modshortvideo9:com.zenbefen.android.factory.modshortvideostyle3"
PKGS="$PKGS:com.zenbefen.android.factory.modspecial5:com.zenbefen.android.factory.modspotstyle11"
PKGS="$PKGS:com.zenbefen.android.factory.shakebase:com.zenbefen.android.factory.shakestyle1"
PKGS="$PKGS:com.zenbefen.android.factory.signupstyle1"
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $RES -A src/main/assets --auto-add-overlay --extra-packages "$PKGS" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
