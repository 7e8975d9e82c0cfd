CREATE KEYSPACE IF NOT EXISTS als WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1};

CREATE TABLE IF NOT EXISTS als.log (
    id uuid PRIMARY KEY,
    application_id uuid,
    created_time bigint
);

CREATE TABLE IF NOT EXISTS als.log_contents (
    log_id uuid,
    timestamp bigint,
    id uuid,
    content text,
    type int,
    PRIMARY KEY (log_id, timestamp, id)
);
