#!/bin/bash
# Builds the app with npm, Maven, aapt and javac, then runs its test on Robolectric.
set -e
cd "$(dirname "$0")"
b=build c=$b/node_modules/@capacitor/android/capacitor/src/main
mkdir -p $b/gen $b/classes $b/aar
npm i -q --prefix $b @capacitor/android@6.2.2
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>'
for d in androidx.appcompat:appcompat:1.4.2:aar androidx.coordinatorlayout:coordinatorlayout:1.2.0:aar androidx.webkit:webkit:1.4.0:aar \
  org.apache.cordova:framework:10.1.1:aar org.robolectric:robolectric:4.18.1:jar junit:junit:4.13.2:jar org.robolectric:android-all:14-robolectric-10818077:jar; do
  IFS=: read g a v t <<< $d
  echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type></dependency>"
done
echo '</dependencies></project>'; } > $b/pom.xml
mvn -q -f $b/pom.xml dependency:copy-dependencies -DoutputDirectory=lib
for f in $b/lib/*.aar; do unzip -qo $f -d $b/aar/$(basename $f .aar); done
# Debian's aapt knows no <id name="…"/>
sed -i 's/<id name=/<item type="id" name=/' $b/aar/*/res/values/values.xml
S=$(for r in $b/aar/*/res; do echo -S $r; done)
P=$(grep -ho 'package="[^"]*"' $b/aar/*/AndroidManifest.xml | cut -d'"' -f2 | tr '\n' :)com.getcapacitor.android
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $b/lib/android-all-*.jar -S src/main/res -S $c/res $S \
  -A src/main/assets -A $c/assets -J $b/gen -F $b/app.apk --extra-packages $P
rm $b/gen/com/zenlarix/botremesa/R.java
cp=$(echo $b/lib/*.jar $b/aar/*/classes.jar | tr ' ' :)
javac -nowarn -d $b/classes -cp $cp $(find src/*/java $c/java $b/gen -name '*.java')
java -cp $b/classes:src/test/resources:$cp org.junit.runner.JUnitCore com.zenlarix.botremesa.MainActivityTest
