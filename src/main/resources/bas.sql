CREATE TABLE IF NOT EXISTS STATES (CODE VARCHAR(2) PRIMARY KEY, NAME VARCHAR(40) NOT NULL);
MERGE INTO STATES (CODE, NAME) KEY (CODE) VALUES
 ('CA', 'California'), ('WA', 'Washington'), ('TX', 'Texas'), ('FL', 'Florida'), ('NY', 'New York'), ('MA', 'Massachusetts');
CREATE TABLE IF NOT EXISTS SALES (ID INTEGER PRIMARY KEY, STATE VARCHAR(2) NOT NULL, REGION VARCHAR(20) NOT NULL,
 PRODUCT VARCHAR(40) NOT NULL, SALE_DATE DATE NOT NULL, AMT NUMBER(12,2) NOT NULL);
MERGE INTO SALES (ID, STATE, REGION, PRODUCT, SALE_DATE, AMT) KEY (ID) VALUES
 (1, 'CA', 'West', 'Widget', DATE '2024-01-01', 1234.5),
 (2, 'WA', 'West', 'Gadget', DATE '2024-02-08', -250.75),
 (3, 'TX', 'South', 'Gizmo', DATE '2024-03-15', 980),
 (4, 'FL', 'South', 'Doohickey', DATE '2024-04-22', 15.25),
 (5, 'NY', 'East', 'Widget', DATE '2024-05-01', 3200),
 (6, 'MA', 'East', 'Gadget', DATE '2024-06-08', -40),
 (7, 'CA', 'West', 'Gizmo', DATE '2024-07-15', 777.77),
 (8, 'WA', 'West', 'Doohickey', DATE '2024-08-22', 1500.1),
 (9, 'TX', 'South', 'Widget', DATE '2024-09-01', 60),
 (10, 'FL', 'South', 'Gadget', DATE '2024-10-08', 2890.9),
 (11, 'NY', 'East', 'Gizmo', DATE '2024-11-15', -5.5),
 (12, 'MA', 'East', 'Doohickey', DATE '2024-12-22', 410),
 (13, 'CA', 'West', 'Widget', DATE '2024-01-01', 1999.99),
 (14, 'WA', 'West', 'Gadget', DATE '2024-02-08', 88.8),
 (15, 'TX', 'South', 'Gizmo', DATE '2024-03-15', 5400),
 (16, 'FL', 'South', 'Doohickey', DATE '2024-04-22', -1200),
 (17, 'NY', 'East', 'Widget', DATE '2024-05-01', 330.3),
 (18, 'MA', 'East', 'Gadget', DATE '2024-06-08', 720),
 (19, 'CA', 'West', 'Gizmo', DATE '2024-07-15', 45.45),
 (20, 'WA', 'West', 'Doohickey', DATE '2024-08-22', 2600),
 (21, 'TX', 'South', 'Widget', DATE '2024-09-01', 99.99),
 (22, 'FL', 'South', 'Gadget', DATE '2024-10-08', -310.2),
 (23, 'NY', 'East', 'Gizmo', DATE '2024-11-15', 1275),
 (24, 'MA', 'East', 'Doohickey', DATE '2024-12-22', 640.4),
 (25, 'CA', 'West', 'Widget', DATE '2024-01-01', 18.75),
 (26, 'WA', 'West', 'Gadget', DATE '2024-02-08', 4100),
 (27, 'TX', 'South', 'Gizmo', DATE '2024-03-15', -75.5),
 (28, 'FL', 'South', 'Doohickey', DATE '2024-04-22', 860),
 (29, 'NY', 'East', 'Widget', DATE '2024-05-01', 2300.25),
 (30, 'MA', 'East', 'Gadget', DATE '2024-06-08', 512);
CREATE TABLE IF NOT EXISTS CATEGORIES (ID VARCHAR(10) PRIMARY KEY, PARENT_ID VARCHAR(10) NOT NULL, NAME VARCHAR(40) NOT NULL);
MERGE INTO CATEGORIES (ID, PARENT_ID, NAME) KEY (ID) VALUES
 ('HW', '0', 'Hardware'), ('SW', '0', 'Software'), ('PC', 'HW', 'Computers'), ('PH', 'HW', 'Phones'),
 ('LT', 'PC', 'Laptops'), ('DT', 'PC', 'Desktops'), ('OS', 'SW', 'Operating systems'), ('DB', 'SW', 'Databases');
