/*
 * Client functions that the rendered pages and reports call but no Java code writes:
 * the prompt panel (basPrompts, __showDialog), the double list box (__dlst*), the tree
 * (tcn*) and the drop-down tree (ddt*).
 */

/* Stops the click that called a function from submitting the form (a <button> inside a form). */
function __stopSubmit() {
	var e = window.event;
	if (e && e.preventDefault) {
		e.preventDefault();
	}
	return false;
}

/* Prompt panel: shows or hides the prompt table; the hidden <panel>_Value keeps the state. */
function basPrompts(button) {
	var panel = button.parentElement;
	var table = panel.getElementsByTagName('table')[0];
	var state = document.getElementById(panel.id + '_Value');
	var show = table.style.display == 'none';
	table.style.display = show ? '' : 'none';
	if (state) {
		state.value = show ? '1' : '0';
	}
	button.innerHTML = show ? '\u9690\u85cf\u6761\u4ef6' : '\u663e\u793a\u6761\u4ef6';
	return __stopSubmit();
}

/* Opens url in a window of the given size. The page shown there hands a value back through
 * window.opener.__dialogReturn(value), which stores it in the third child of the button's parent
 * (the prompt panel's <panel>_Columns field) and posts the page back. */
function __showDialog(button, url, width, height) {
	window.__dialogInput = button.parentElement.children[2];
	var w = window.open(url, '__dialog', 'width=' + parseInt(width, 10) + ',height=' + parseInt(height, 10)
		+ ',resizable=yes,scrollbars=yes');
	if (w) {
		w.focus();
	}
	return __stopSubmit();
}

function __dialogReturn(value) {
	if (window.__dialogInput) {
		window.__dialogInput.value = value;
	}
	document.forms[0].submit();
}

/* Double list box: left select, buttons, right select in one row; the hidden <name>_Value after
 * the table holds the right box's values joined with commas. */
function __dlstBoxes(button) {
	var row = button.parentNode.parentNode;
	var box = row;
	while (box && box.tagName != 'DIV') {
		box = box.parentNode;
	}
	return {
		left: row.cells[0].getElementsByTagName('select')[0],
		right: row.cells[2].getElementsByTagName('select')[0],
		value: box ? box.getElementsByTagName('input')[0] : null
	};
}

function __dlstUpdate(boxes) {
	var values = [];
	for (var i = 0; i < boxes.right.options.length; i++) {
		values.push(boxes.right.options[i].value);
	}
	if (boxes.value) {
		boxes.value.value = values.join(',');
	}
}

function __dlstMove(from, to) {
	for (var i = 0; i < from.options.length; i++) {
		if (from.options[i].selected) {
			to.appendChild(from.options[i]);
			i--;
		}
	}
}

function __dlstAdd(button) {
	var boxes = __dlstBoxes(button);
	__dlstMove(boxes.left, boxes.right);
	__dlstUpdate(boxes);
}

function __dlstRemove(button) {
	var boxes = __dlstBoxes(button);
	__dlstMove(boxes.right, boxes.left);
	__dlstUpdate(boxes);
}

function __dlstMoveUp(button) {
	var boxes = __dlstBoxes(button);
	var options = boxes.right.options;
	for (var i = 1; i < options.length; i++) {
		if (options[i].selected && !options[i - 1].selected) {
			boxes.right.insertBefore(options[i], options[i - 1]);
		}
	}
	__dlstUpdate(boxes);
}

function __dlstMoveDown(button) {
	var boxes = __dlstBoxes(button);
	var options = boxes.right.options;
	for (var i = options.length - 2; i >= 0; i--) {
		if (options[i].selected && !options[i + 1].selected) {
			boxes.right.insertBefore(options[i + 1], options[i]);
		}
	}
	__dlstUpdate(boxes);
}

/* Tree: node ids are <name>_<index>, with parts _e (plus/minus), _c (check box), _i (image),
 * _t (text) and _n (children). The hidden <name>_a holds selected value, text, index,
 * multi-selection flag, then the node, collapsed, expanded, hover and selected classes;
 * <name>_nv holds the node values; <name>_sv, _st, _si the multi-selection. */
function __tcnName(nodeID) {
	return nodeID.substring(0, nodeID.lastIndexOf('_'));
}

function __tcnAttrs(name) {
	return document.getElementById(name + '_a').value.split(',');
}

function __tcnToggleImages(cell) {
	if (!cell) {
		return;
	}
	var images = cell.getElementsByTagName('img');
	if (images.length == 2) {
		var first = images[0].style.display != 'none';
		images[0].style.display = first ? 'none' : 'block';
		images[1].style.display = first ? 'block' : 'none';
	}
}

function tcnexpandClick(nodeID) {
	var children = document.getElementById(nodeID + '_n');
	if (!children) {
		return;
	}
	children.style.display = children.style.display == 'none' ? 'block' : 'none';
	__tcnToggleImages(document.getElementById(nodeID + '_e'));
	__tcnToggleImages(document.getElementById(nodeID + '_i'));
}

function tcnClick(nodeID) {
	var name = __tcnName(nodeID);
	var input = document.getElementById(name + '_a');
	var attrs = input.value.split(',');
	if (attrs[3] == '1') {
		var box = document.getElementById(nodeID + '_c');
		if (box) {
			box.checked = !box.checked;
			tcnCheckBoxClick(nodeID);
		}
		return;
	}
	if (attrs[2] != '') {
		var old = document.getElementById(name + '_' + attrs[2] + '_t');
		if (old) {
			old.className = attrs[4];
			old.__className = attrs[4];
		}
	}
	var index = nodeID.substring(nodeID.lastIndexOf('_') + 1);
	var text = document.getElementById(nodeID + '_t');
	attrs[0] = document.getElementById(name + '_nv').value.split(',')[index];
	attrs[1] = text ? (text.innerText || text.textContent) : '';
	attrs[2] = index;
	if (text) {
		text.className = attrs[8];
		text.__className = attrs[8];
	}
	input.value = attrs.join(',');
}

function tcnCheckBoxClick(nodeID) {
	var name = __tcnName(nodeID);
	var index = nodeID.substring(nodeID.lastIndexOf('_') + 1);
	var fields = [document.getElementById(name + '_sv'), document.getElementById(name + '_st'),
		document.getElementById(name + '_si')];
	if (!fields[0]) {
		return;
	}
	var lists = [];
	for (var f = 0; f < 3; f++) {
		lists[f] = fields[f].value == '' ? [] : fields[f].value.split(',');
	}
	var at = -1;
	for (var i = 0; i < lists[2].length; i++) {
		if (lists[2][i] == index) {
			at = i;
		}
	}
	var box = document.getElementById(nodeID + '_c');
	var text = document.getElementById(nodeID + '_t');
	var attrs = __tcnAttrs(name);
	if (box.checked && at == -1) {
		lists[0].push(document.getElementById(name + '_nv').value.split(',')[index]);
		lists[1].push(text ? (text.innerText || text.textContent) : '');
		lists[2].push(index);
	} else if (!box.checked && at != -1) {
		for (var k = 0; k < 3; k++) {
			lists[k].splice(at, 1);
		}
	}
	if (text) {
		text.className = box.checked ? attrs[8] : attrs[4];
		text.__className = text.className;
	}
	for (var j = 0; j < 3; j++) {
		fields[j].value = lists[j].join(',');
	}
}

function tcnMouseOver(nodeID) {
	var text = document.getElementById(nodeID + '_t');
	var hover = __tcnAttrs(__tcnName(nodeID))[7];
	if (text && hover) {
		if (text.__className === undefined) {
			text.__className = text.className;
		}
		text.className = hover;
	}
}

function tcnMouseOut(nodeID) {
	var text = document.getElementById(nodeID + '_t');
	if (text && text.__className !== undefined) {
		text.className = text.__className;
	}
}

/* Drop-down tree: the read-only input <name>_i shows the selection; the tree div <name> opens
 * under it. */
function ddtClick(name) {
	var tree = document.getElementById(name);
	if (tree) {
		tree.style.display = tree.style.display == 'none' ? 'block' : 'none';
	}
}

function ddtnClick(nodeID) {
	var name = __tcnName(nodeID);
	tcnClick(nodeID);
	var attrs = __tcnAttrs(name);
	var input = document.getElementById(name + '_i');
	if (attrs[3] == '1') {
		input.value = document.getElementById(name + '_st').value;
	} else {
		input.value = attrs[1];
		ddtClick(name);
	}
}
