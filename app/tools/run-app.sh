#!/usr/bin/env bash
# Starts Unsung in Robolectric with the stand-ins and a command prompt on stdin.
# Build first from the project root:  ./build.sh -DskipTests
# Extra args go to the JVM, e.g.  app/tools/run-app.sh -Dapp.commands="click Settings;shot target/settings.png"
set -euo pipefail
cd "$(dirname "$0")/.."
JAVA=${JAVA_HOME:-/usr/lib/jvm/temurin-25-jdk-amd64}/bin/java
[ -f target/test-classpath.txt ] || { echo "run './build.sh -DskipTests' in the project root first" >&2; exit 1; }
exec "$JAVA" -Drobolectric.usePreinstrumentedJars=false -Xmx2g "$@" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" ai.rentara.unsung.AppLauncher
