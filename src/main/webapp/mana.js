/*
 * Client functions that the rendered pages and reports call but no Java code writes: the prompt
 * panel's (basPrompts, __showDialog), the double list box's (__dlstAdd, __dlstRemove,
 * __dlstMoveUp, __dlstMoveDown) and the trees' (tcnexpandClick, tcnCheckBoxClick, tcnClick,
 * tcnMouseOver, tcnMouseOut, ddtClick, ddtnClick).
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

/* Double list box: the button's two lists (unselected on the left, selected on the right) and the
 * hidden <name>_Value field after its table, which holds the right list's values joined with ','. */
function __dlstParts(button) {
	var table = button.parentElement;
	while (table.tagName != 'TABLE') {
		table = table.parentElement;
	}
	var lists = table.getElementsByTagName('select');
	return { left: lists[0], right: lists[1], value: table.nextElementSibling };
}

function __dlstUpdate(parts) {
	var values = [];
	for (var i = 0; i < parts.right.options.length; i++) {
		values.push(parts.right.options[i].value);
	}
	parts.value.value = values.join(',');
}

/* Moves the highlighted options of one list to the end of the other. */
function __dlstMove(from, to) {
	for (var i = 0; i < from.options.length; ) {
		if (from.options[i].selected) {
			to.appendChild(from.options[i]);
		} else {
			i++;
		}
	}
}

function __dlstAdd(button) {
	var parts = __dlstParts(button);
	__dlstMove(parts.left, parts.right);
	__dlstUpdate(parts);
}

function __dlstRemove(button) {
	var parts = __dlstParts(button);
	__dlstMove(parts.right, parts.left);
	__dlstUpdate(parts);
}

/* Moves the highlighted options of the right list one place up (step -1) or down (step 1). */
function __dlstShift(button, step) {
	var parts = __dlstParts(button);
	var options = parts.right.options;
	var n = options.length;
	for (var k = 0; k < n; k++) {
		var i = step < 0 ? k : n - 1 - k;
		var j = i + step;
		if (options[i].selected && j >= 0 && j < n && !options[j].selected) {
			if (step < 0) {
				parts.right.insertBefore(options[i], options[j]);
			} else {
				parts.right.insertBefore(options[j], options[i]);
			}
		}
	}
	__dlstUpdate(parts);
}

function __dlstMoveUp(button) {
	__dlstShift(button, -1);
}

function __dlstMoveDown(button) {
	__dlstShift(button, 1);
}

function __dialogReturn(value) {
	if (window.__dialogInput) {
		window.__dialogInput.value = value;
	}
	document.forms[0].submit();
}

/*
 * Tree controls (TreeView, DropDownTree). A node's id is <tree>_<index>, its index in the walk
 * order of the hidden <tree>_nv (node values); its parts add _e (plus/minus), _c (check box),
 * _i (image), _t (text), _n (children). The hidden <tree>_a holds the selected value, text and
 * index, the multi-selection flag and the node, collapsed, expanded, hover and selected classes;
 * <tree>_sv, _st, _si the selected values, texts and indices with multiple selection; <tree>_x the
 * expanded values. The server reads them back on a postback.
 */
function __tcnTree(nodeID) {
	var at = nodeID.lastIndexOf('_');
	var name = nodeID.substring(0, at);
	var a = document.getElementById(name + '_a').value.split(',');
	var css = a.slice(a.length - 6);
	return { name: name, index: parseInt(nodeID.substring(at + 1), 10), a: a, multi: css[0] == '1',
		nodeCss: css[1], collapsedCss: css[2], expandedCss: css[3], hoverCss: css[4], selectedCss: css[5],
		values: document.getElementById(name + '_nv').value.split(',') };
}

function __tcnSelected(tree, nodeID) {
	if (tree.multi) {
		return document.getElementById(nodeID + '_c').checked;
	}
	return tree.a[tree.a.length - 7] === String(tree.index);
}

/* Gives the node text the class of its state: selected, else expanded or collapsed, else node. */
function __tcnClass(tree, nodeID) {
	var css = '';
	var children = document.getElementById(nodeID + '_n');
	if (__tcnSelected(tree, nodeID)) {
		css = tree.selectedCss;
	} else if (children) {
		css = children.style.display == 'none' ? tree.collapsedCss : tree.expandedCss;
	}
	document.getElementById(nodeID + '_t').className = css || tree.nodeCss;
}

function __tcnShow(images, expanded) {
	if (images.length == 2) {
		images[0].style.display = expanded ? 'none' : 'block';
		images[1].style.display = expanded ? 'block' : 'none';
	}
}

function tcnexpandClick(nodeID) {
	var tree = __tcnTree(nodeID);
	var children = document.getElementById(nodeID + '_n');
	if (!children) {
		return;
	}
	var expanded = children.style.display == 'none';
	children.style.display = expanded ? '' : 'none';
	__tcnShow(document.getElementById(nodeID + '_e').getElementsByTagName('img'), expanded);
	__tcnShow(document.getElementById(nodeID + '_i').getElementsByTagName('img'), expanded);
	__tcnClass(tree, nodeID);
	var field = document.getElementById(tree.name + '_x');
	var list = field.value ? field.value.split(',') : [];
	var value = tree.values[tree.index];
	var at = list.indexOf(value);
	if (expanded && at < 0) {
		list.push(value);
	} else if (!expanded && at >= 0) {
		list.splice(at, 1);
	}
	field.value = list.join(',');
}

/* Multiple selection: the checked nodes, in walk order, fill <tree>_sv, _st and _si. */
function tcnCheckBoxClick(nodeID) {
	var tree = __tcnTree(nodeID);
	var values = [], texts = [], indices = [];
	for (var i = 0; i < tree.values.length; i++) {
		var id = tree.name + '_' + i;
		if (document.getElementById(id + '_c').checked) {
			values.push(tree.values[i]);
			texts.push(document.getElementById(id + '_t').textContent);
			indices.push(i);
		}
		__tcnClass(tree, id);
	}
	document.getElementById(tree.name + '_sv').value = values.join(',');
	document.getElementById(tree.name + '_st').value = texts.join(',');
	document.getElementById(tree.name + '_si').value = indices.join(',');
}

/* Selects the node: toggles its check box with multiple selection, else replaces the selection. */
function tcnClick(nodeID) {
	var tree = __tcnTree(nodeID);
	if (tree.multi) {
		var box = document.getElementById(nodeID + '_c');
		box.checked = !box.checked;
		tcnCheckBoxClick(nodeID);
		return;
	}
	var previous = tree.a[tree.a.length - 7];
	var a = [tree.values[tree.index], document.getElementById(nodeID + '_t').textContent, tree.index]
		.concat(tree.a.slice(tree.a.length - 6));
	document.getElementById(tree.name + '_a').value = a.join(',');
	tree = __tcnTree(nodeID);
	if (previous !== '' && document.getElementById(tree.name + '_' + previous + '_t')) {
		__tcnClass(tree, tree.name + '_' + previous);
	}
	__tcnClass(tree, nodeID);
}

function tcnMouseOver(nodeID) {
	var tree = __tcnTree(nodeID);
	if (tree.hoverCss) {
		document.getElementById(nodeID + '_t').className = tree.hoverCss;
	}
}

function tcnMouseOut(nodeID) {
	__tcnClass(__tcnTree(nodeID), nodeID);
}

/* Drop-down tree: the read-only box <tree>_i shows or hides the tree. */
function ddtClick(name) {
	var tree = document.getElementById(name);
	tree.style.display = tree.style.display == 'none' ? '' : 'none';
}

/* Selects the node and shows the selected texts in the box; a single choice closes the tree. */
function ddtnClick(nodeID) {
	tcnClick(nodeID);
	var tree = __tcnTree(nodeID);
	if (tree.multi) {
		document.getElementById(tree.name + '_i').value = document.getElementById(tree.name + '_st').value;
	} else {
		document.getElementById(tree.name + '_i').value = document.getElementById(nodeID + '_t').textContent;
		document.getElementById(tree.name).style.display = 'none';
	}
}
