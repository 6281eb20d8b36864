-- Schema and seed rows of the Santa stand-in's database
CREATE TABLE users (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255), cellphone VARCHAR(255),
  birthday DATE, registered_on DATE, height DOUBLE, enabled BOOLEAN);
INSERT INTO users (name, cellphone, birthday, registered_on, height, enabled)
  VALUES ('alice', '010-1234-5678', '1990-05-17', '2007-03-02', 165.5, TRUE);
CREATE TABLE admins (id VARCHAR(255), name VARCHAR(255), remark VARCHAR(255), dept VARCHAR(255), delperm VARCHAR(255));
