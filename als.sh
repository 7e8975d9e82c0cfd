#!/usr/bin/env bash
# Starts the servers that ALS needs on this machine (Kafka, Cassandra with the schema), the stand-in
# host that loads ALSHandler, TestALS, and the tests. Data, logs and PIDs go to servers/run.
#   bash als.sh start     start Kafka and Cassandra and apply als-server/conf/schema.cql
#   bash als.sh host      build, start the servers and run the host in the foreground (Ctrl-C stops all)
#   bash als.sh testals   run TestALS against a running host
#   bash als.sh test      start the servers, build and run every test, stop the servers
#   bash als.sh stop      stop what start started
set -euo pipefail
cd "$(dirname "$0")"
run=$PWD/servers/run

classpath() {
  [ -s "servers/target/$1.cp" ] || mvn -B -q -f servers/pom.xml -P "$1" dependency:build-classpath -Dmdep.outputFile="target/$1.cp" >&2
  cat "servers/target/$1.cp"
}

wait_port() {
  for _ in $(seq 1 180); do
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0
    sleep 1
  done
  echo "nothing answers on port $1; see $run/*.log" >&2
  return 1
}

start() {
  mkdir -p "$run"
  local kafka cassandra
  kafka=$(classpath kafka)
  cassandra=$(classpath cassandra)
  [ -f "$run/kafka/meta.properties" ] ||
    java -cp "$kafka" kafka.tools.StorageTool format -t "$(java -cp "$kafka" kafka.tools.StorageTool random-uuid)" -c servers/server.properties > "$run/kafka-format.log"
  java -Xmx512m -cp "$kafka" kafka.Kafka servers/server.properties > "$run/kafka.log" 2>&1 &
  echo $! > "$run/kafka.pid"
  java -Xmx1G --add-exports java.base/jdk.internal.ref=ALL-UNNAMED --add-opens java.base/java.io=ALL-UNNAMED \
    --add-opens java.base/sun.nio.ch=ALL-UNNAMED -Dcassandra.config="file:$PWD/servers/cassandra.yaml" \
    -Dcassandra.storagedir="$run/cassandra" -Dcassandra-foreground=yes \
    -cp "$cassandra" org.apache.cassandra.service.CassandraDaemon > "$run/cassandra.log" 2>&1 &
  echo $! > "$run/cassandra.pid"
  wait_port 9092
  wait_port 9042
  java -cp "$cassandra" servers/ApplySchema.java als-server/conf/schema.cql > "$run/schema.log" 2>&1 ||
    { tail -n 20 "$run/schema.log"; return 1; }
  echo "Kafka on 9092 and Cassandra on 9042 are up"
}

stop() {
  local pid
  for file in "$run"/*.pid; do
    [ -f "$file" ] || continue
    pid=$(cat "$file")
    kill "$pid" 2>/dev/null || true
    for _ in $(seq 1 60); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
    rm -f "$file"
  done
}

build() {
  mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  host)
    build
    trap stop EXIT
    start
    cd als-server && java -cp "target/classes:$(cat target/classpath)" com.mario.HostStandIn conf/host.json ;;
  testals) cd als-server && java -cp "target/classes:$(cat target/classpath)" com.lanrelor.als.test.TestALS ;;
  test)
    trap stop EXIT
    start
    mvn -B test ;;
  *) sed -n '2,9p' "$0"; exit 2 ;;
esac
